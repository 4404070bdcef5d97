/*
 * Static forwarders, one per level, to the LoggerFacade singleton, which must be initialized
 * before their output is written.
 */
package com.meizu.cloud.pushinternal;

import com.meizu.cloud.pushsdk.logging.LoggerFacade;

/** The SDK's log calls; they go to the file logger. */
public class DebugLogger {

    public static void i(String tag, String message) {
        LoggerFacade.getInstance().info(tag, message);
    }

    public static void d(String tag, String message) {
        LoggerFacade.getInstance().debug(tag, message);
    }

    public static void e(String tag, String message) {
        LoggerFacade.getInstance().error(tag, message);
    }

    /**
     * Hands the throwable to the facade together with the message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        LoggerFacade.getInstance().errorWithThrowable(tag, message, throwable);
    }
}
