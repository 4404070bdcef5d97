/*
 * Provides one shared Logger for this module's error and warning messages, writing to file with
 * logcat output turned off. The LogManager is created when InstanceHolder is first used, so
 * GtcProvider must already hold a context by the first log call.
 */
package com.getui.gtc.dyc.log;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.Logger;

public class LogManager {

    private Logger logger;

    private LogManager() {
        logger = new Logger(GtcProvider.context());
        logger.setGlobalTag(Hc6046e76._se_v1("").intern());
        logger.setFileEnableProperty(Hc6046e76._se_v1("").intern());
        logger.setLogcatEnable(false);
        logger.setLogFileNameSuffix(Hc6046e76._se_v1("").intern());
        logger.setStackOffset(1);
    }

    public static Logger getLogger() {
        return InstanceHolder.getInstance().logger;
    }

    public static void logError(String msg) {
        InstanceHolder.getInstance().logger.e(msg);
    }

    public static void logWarning(Throwable e) {
        InstanceHolder.getInstance().logger.w(e);
    }

    public static void logException(Throwable e) {
        InstanceHolder.getInstance().logger.e(e);
    }

    public static class InstanceHolder {

        /**
         * Class initialization of the holder creates the instance once, and the JVM makes that
         * initialization thread-safe.
         */
        private static LogManager instance = new LogManager();

        public static LogManager getInstance() {
            return instance;
        }
    }
}
