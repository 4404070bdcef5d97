package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A module named in the app's meta-data: made with no arguments, attached, then asked for its services.
 */
public interface ServiceModule {
    void attach(Context context);

    List<ServiceConfig> getServiceConfigs(Context context);
}
