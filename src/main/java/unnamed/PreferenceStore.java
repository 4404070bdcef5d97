package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Private preferences of the trust store code (the digest of the cached trust store).
 */
public final class PreferenceStore {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PreferenceStore.class.getName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }
}
