/*
 * A process-wide singleton that reads and writes long values in named private SharedPreferences
 * files. It always goes through the application context when one exists.
 */
package com.xiaomi.push;

import android.content.Context;

/** Values kept in the app's shared preferences, by file and key. */
public final class PreferenceStore {
    private static volatile PreferenceStore instance;
    private final Context context;

    private PreferenceStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PreferenceStore getInstance(Context context) {
        // Double-checked locking on the volatile field creates exactly one instance; the context
        // passed in later calls is ignored.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public long getLong(String file, String key) {
        // Returns 0 when the key has never been written.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public void putLong(String file, String key, long value) {
        // apply writes to disk asynchronously, so a crash right after may lose the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
