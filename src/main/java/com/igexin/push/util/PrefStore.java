/*
 * Keeps its values in one private SharedPreferences file whose name comes from StringDecoder.
 */
package com.igexin.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

/** The SDK's own preferences; a value keeps the type it was put with. */
public class PrefStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Booleans, Integers and Longs keep their type; anything else, null included, is stored as
        // String.valueOf text, so null becomes the text null.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // Returns the stored object as it is, so the caller must cast it to the type it was put
        // with; a missing key gives the default.
        Object value = prefs(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
