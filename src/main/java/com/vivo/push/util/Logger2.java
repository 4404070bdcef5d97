package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

/** The push SDK's logger; p and LogUtil are the same logger under their names. */
public class Logger2 {

    private static volatile boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    /** A line that the app's own log keeps (logged under the app's package). */
    public static void saveLog(Context context, String message) {
        Log.i(context.getPackageName(), String.valueOf(message));
    }

    /** A line that reports a failure (logged under the app's package). */
    public static void uploadLog(Context context, String message) {
        Log.w(context.getPackageName(), String.valueOf(message));
    }
}
