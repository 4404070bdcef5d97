/*
 * Short-named entry points onto Logger2. a logs errors, with or without a throwable; b logs at
 * info level and c at verbose level through the Android log. The Context overloads hand the
 * message to Logger2's saveLog (a, b) or uploadLog (c).
 */
package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

/** Logger2 under the names that the receive handlers and the sender use. */
public final class p extends Logger2 {

    public static void a(String tag, String message) {
        error(tag, message);
    }

    public static void a(String tag, String message, Throwable error) {
        error(tag, message, error);
    }

    public static void b(String tag, String message) {
        // String.valueOf passes a null message on as the text "null".
        Log.i(tag, String.valueOf(message));
    }

    public static void c(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void a(Context context, String message) {
        saveLog(context, message);
    }

    public static void b(Context context, String message) {
        saveLog(context, message);
    }

    public static void c(Context context, String message) {
        uploadLog(context, message);
    }
}
