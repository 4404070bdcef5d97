/*
 * Wraps one shared Logger for the helper classes and exposes static debug, warn and error calls.
 * The instance is created on first use through InstanceHolder, and its setup reads
 * GtcProvider.context(), so a context must be available before anything is logged.
 */
package com.getui.gtc.dim.helper;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.Logger;

public final class GtcLog {

    private Logger logger;

    private GtcLog() {
        // Configures the logger with a global tag, a property that controls file output, a
        // log-file name suffix and a stack offset of 1. Output to logcat is turned off.
        logger = new Logger(GtcProvider.context());
        logger.setGlobalTag(Hc6046e76._se_v1("").intern());
        logger.setFileEnableProperty(Hc6046e76._se_v1("").intern());
        logger.setLogcatEnable(false);
        logger.setLogFileNameSuffix(Hc6046e76._se_v1("").intern());
        logger.setStackOffset(1);
    }

    public static void debug(String message) {
        InstanceHolder.getInstance().logger.d(message);
    }

    public static void warn(Throwable throwable) {
        InstanceHolder.getInstance().logger.w(throwable);
    }

    public static void warn(String message) {
        InstanceHolder.getInstance().logger.w(message);
    }

    public static void error(Throwable throwable) {
        InstanceHolder.getInstance().logger.e(throwable);
    }

    /**
     * The holder's static field is set when the holder class is first initialized, which happens
     * on the first getInstance call, and every later call reuses that instance.
     */
    public static final class InstanceHolder {
        private static GtcLog INSTANCE = new GtcLog();

        public static GtcLog getInstance() {
            return INSTANCE;
        }
    }
}
