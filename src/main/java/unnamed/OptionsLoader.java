package unnamed;

import android.content.Context;

/**
 * The default options: those stored in the app's own preferences, their mode read from them.
 */
public final class OptionsLoader {
    public static Config loadOptions(Context context) {
        return new SettingsResolver(context, null, Mode.AUTO, null, null, null, null);
    }
}
