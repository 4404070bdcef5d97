/*
 * Static helpers over the same shared logger as internal Logger2: log(String), logDebug, logInfo
 * and logMessage write at d, error and logError at e, and log(Throwable), warn and
 * debug(Throwable) at w.
 */
package com.getui.gtc.util.log;

/** Writes through the core's logger. */
public final class Logger2 {

    private Logger2() {
    }

    private static com.getui.gtc.base.log.Logger logger() {
        return com.getui.gtc.internal.log.Logger2.LoggerHolder.getInstance().logger;
    }

    public static void log(String message) {
        logger().d(message);
    }

    public static void log(Throwable throwable) {
        logger().w(throwable);
    }

    /**
     * Despite its name this writes at w, the same level as warn.
     */
    public static void debug(Throwable throwable) {
        logger().w(throwable);
    }

    public static void error(Throwable throwable) {
        logger().e(throwable);
    }

    public static void warn(Throwable throwable) {
        logger().w(throwable);
    }

    public static void logError(Throwable throwable) {
        logger().e(throwable);
    }

    public static void logDebug(String message) {
        logger().d(message);
    }

    public static void logInfo(String message) {
        logger().d(message);
    }

    public static void logMessage(String message) {
        logger().d(message);
    }
}
