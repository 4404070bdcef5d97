/*
 * Static log methods that all write through one Logger kept in LoggerHolder: error goes to e, info
 * to d, and warn and log(Throwable) go to w.
 */
package com.getui.gtc.internal.log;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.Logger;

/** The core's logger; util.log.Logger and util.log.Logger2 write through the same one. */
public final class Logger2 {

    private Logger2() {
    }

    public static void error(String message) {
        LoggerHolder.getInstance().logger.e(message);
    }

    public static void error(Throwable throwable) {
        LoggerHolder.getInstance().logger.e(throwable);
    }

    public static void info(String message) {
        LoggerHolder.getInstance().logger.d(message);
    }

    public static void warn(String message) {
        LoggerHolder.getInstance().logger.w(message);
    }

    public static void log(Throwable throwable) {
        LoggerHolder.getInstance().logger.w(throwable);
    }

    public static final class LoggerHolder {

        private static final LoggerHolder INSTANCE = new LoggerHolder();

        /**
         * Both util.log loggers read this same field, so settings made here apply to them too.
         */
        public final Logger logger;

        /**
         * Runs once, when LoggerHolder is first initialized, and reads GtcProvider.context() at
         * that moment; logcat output is switched off for this logger.
         */
        private LoggerHolder() {
            logger = new Logger(GtcProvider.context());
            logger.setLogcatEnable(false);
            logger.setStackOffset(1);
        }

        public static LoggerHolder getInstance() {
            return INSTANCE;
        }
    }
}
