package com.xiaomi.channel.commonutils.logger;

/** The short names under which the file caches call {@link Logger}. */
public final class b extends Logger {

    public static void a(Throwable throwable) {
        logException(throwable);
    }

    public static void a(String message) {
        logInfo(message);
    }

    public static void a(String message, Throwable throwable) {
        logError(message, throwable);
    }

    public static void c(String message) {
        logInfo(message);
    }

    public static void d(String message) {
        logWarning(message);
    }
}
