/*
 * Static helpers that fetch the shared logger from the internal Logger2 holder on every call:
 * debug, logDebug and logInfo write at d, error and logError at e, and warn and logException at w.
 */
package com.getui.gtc.util.log;

import com.getui.gtc.internal.log.Logger2;

/** Writes through the core's logger. */
public final class Logger {

    private Logger() {
    }

    /**
     * The first call initializes the holder and so creates the logger.
     */
    private static com.getui.gtc.base.log.Logger logger() {
        return Logger2.LoggerHolder.getInstance().logger;
    }

    public static void debug(String message) {
        logger().d(message);
    }

    public static void logDebug(String message) {
        logger().d(message);
    }

    public static void logInfo(String message) {
        logger().d(message);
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

    public static void logException(Throwable throwable) {
        logger().w(throwable);
    }
}
