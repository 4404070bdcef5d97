/*
 * Writes debug and error lines to Android's log, tagged with this class's package name.
 */
package com.heytap.mcssdk.utils;

import android.util.Log;

/** The push channel's logger. */
public final class LogUtil {

    private static final String TAG = LogUtil.class.getPackage().getName();

    public static void d(String message) {
        // A null message is logged as "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
