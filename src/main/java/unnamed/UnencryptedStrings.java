package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Options stored as plain strings in the preferences of the given name.
 */
public class UnencryptedStrings implements ConfigSource {
    private final SharedPreferences preferences;

    public UnencryptedStrings(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
