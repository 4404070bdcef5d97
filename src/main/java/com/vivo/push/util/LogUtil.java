package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

/** Logger2 under the names that the command and handler packages use. */
public final class LogUtil extends Logger2 {

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logWithContext(Context context, String message) {
        uploadLog(context, message);
    }
}
