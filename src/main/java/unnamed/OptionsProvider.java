package unnamed;

import android.content.Context;

/**
 * Gives the options of the registry's default instance, handed in by the app.
 */
public interface OptionsProvider {
    Config resolveOptions(Context context, String name);
}
