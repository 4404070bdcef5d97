package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

/** The push client's log: everything goes to the Android log under one tag. */
public class Logger {
    static final String TAG = "";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
