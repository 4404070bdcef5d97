/*
 * Sends each message to logcat, when enabled, through a simple formatter, and offers it to a
 * config-driven controller that writes to a log file through a detailed formatter. Both paths are
 * fed from one private log method. The controller gets the level with the FILE bit set so it can
 * tell file requests apart. The setters reach into the formatters and the file destination, so
 * they affect every later call.
 */
package com.getui.gtc.base.log;

import android.content.Context;

import com.getui.gtc.base.log.config.ConfigLogController;
import com.getui.gtc.base.log.file.DefaultLogDestination;
import com.getui.gtc.base.log.file.FileLogDestination;
import com.getui.gtc.base.log.formatter.DetailedLogFormatter;
import com.getui.gtc.base.log.formatter.SimpleLogFormatter;

/**
 * A module's logger: to logcat when enabled, and to the encrypted log file when the module's
 * property is on in the log config files (see {@link ConfigLogController}).
 */
public final class Logger {

    private static final int DEBUG = 2;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    /** The level bit that the file controller takes. */
    private static final int FILE = 0x20;

    private final SimpleLogFormatter logcat = new SimpleLogFormatter(new DefaultLogDestination());
    private final FileLogDestination fileDestination;
    private final DetailedLogFormatter fileFormatter;
    private final ConfigLogController controller;
    /**
     * Logcat output is on until setLogcatEnable(false) is called.
     */
    private boolean logcatEnable = true;

    public Logger(Context context) {
        fileDestination = new FileLogDestination(context);
        fileFormatter = new DetailedLogFormatter(context, fileDestination);
        controller = new ConfigLogController(context, fileFormatter);
    }

    public void setGlobalTag(String tag) {
        // Sets the same tag on both paths, because each log call passes a null tag.
        logcat.defaultTag = tag;
        fileFormatter.defaultTag = tag;
    }

    public void setFileEnableProperty(String property) {
        controller.loadConfig(property);
    }

    public void setLogcatEnable(boolean enable) {
        logcatEnable = enable;
    }

    public void setLogFileNameSuffix(String suffix) {
        // Appends to the current name, so a second call adds the suffix again. The file is
        // recreated in the same directory under the new name.
        fileDestination.fileName += suffix;
        fileDestination.logFile = new java.io.File(fileDestination.logFile.getParentFile(), fileDestination.fileName);
    }

    public void setStackOffset(int offset) {
        // Adds to both formatters' current depth, so repeated calls add up.
        logcat.stackDepth += offset;
        fileFormatter.stackDepth += offset;
    }

    public void d(String message) {
        log(DEBUG, message, null);
    }

    public void w(String message) {
        log(WARN, message, null);
    }

    public void w(Throwable throwable) {
        log(WARN, null, throwable);
    }

    public void e(String message) {
        log(ERROR, message, null);
    }

    public void e(Throwable throwable) {
        log(ERROR, null, throwable);
    }

    public void e(String message, Throwable throwable) {
        log(ERROR, message, throwable);
    }

    /**
     * The logcat path gets the plain level. Messages reach the file path only when the controller
     * accepts FILE | level.
     */
    private void log(int level, String message, Throwable throwable) {
        if (logcatEnable) {
            logcat.log(level, null, message, throwable);
        }
        if (controller.isLoggable(FILE | level, null)) {
            controller.log(FILE | level, null, message, throwable);
        }
    }
}
