package com.huawei.hms.framework.common;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logcat logging of the network framework; a message is a format for its arguments, a last Throwable argument
 * is printed with its stack trace.
 */
public class Logger {
    public static void v(String tag, Object message, Object... args) {
        println(Log.VERBOSE, tag, message, args);
    }

    public static void d(String tag, Object message, Object... args) {
        println(Log.DEBUG, tag, message, args);
    }

    public static void i(String tag, Object message, Object... args) {
        println(Log.INFO, tag, message, args);
    }

    public static void w(String tag, Object message, Object... args) {
        println(Log.WARN, tag, message, args);
    }

    public static void e(String tag, Object message, Object... args) {
        println(Log.ERROR, tag, message, args);
    }

    private static void println(int level, String tag, Object message, Object... args) {
        String text = String.valueOf(message);
        Throwable throwable = null;
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        if (args.length > (throwable == null ? 0 : 1)) {
            try {
                text = String.format(Locale.ROOT, text, args);
            } catch (IllegalFormatException e) {
                // the message is kept as it is
            }
        }
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(level, tag, text);
    }
}
