import android.content.Context;

import java.util.Collections;
import java.util.List;

import unnamed.ServiceConfig;
import unnamed.ServiceModule;

/**
 * A module for the discovery test. The meta-data names are split on the hidden separator, which
 * is empty, so only a one-letter class name in the default package comes through.
 */
public class M implements ServiceModule {
    public static final ServiceConfig CONFIG = new ServiceConfig();
    public static Context attached;

    @Override
    public void attach(Context context) {
        attached = context;
    }

    @Override
    public List<ServiceConfig> getServiceConfigs(Context context) {
        return Collections.singletonList(CONFIG);
    }
}
