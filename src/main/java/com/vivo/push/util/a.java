/*
 * Wraps one private SharedPreferences file that holds the push SDK's settings: strings are read,
 * ints are written, and the whole file can be cleared. Each call to a(Context) makes a new
 * wrapper, and writes use apply, so they reach disk asynchronously.
 */
package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.Hc6046e76;

/** The push SDK's own settings file. */
public final class a {

    private final SharedPreferences preferences;

    private a(Context context) {
        preferences = context.getSharedPreferences(Hc6046e76._se_v1("").intern(), Context.MODE_PRIVATE);
    }

    public static a a(Context context) {
        return new a(context);
    }

    public String a(String key) {
        // Null when the key has never been stored.
        return preferences.getString(key, null);
    }

    public void a(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void a() {
        preferences.edit().clear().apply();
    }
}
