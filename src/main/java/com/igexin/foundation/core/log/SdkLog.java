/*
 * Routes SDK diagnostic messages to two sinks. The private level helpers send to Android logcat,
 * gated on the enabled flag and, for debug and info, a tag exclusion list. log() writes to a
 * file-backed Logger, which it creates lazily on first use under a class lock from an application
 * context. If no context can be found, that setup is retried on the next call. Each file line
 * starts with a timestamp from a per-thread date format, and the public wrappers all funnel into
 * log().
 */
package com.igexin.foundation.core.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.api.Logger;
import com.igexin.base.util.InvokeUtil;
import com.igexin.push.core.ProcessUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.util.FileUtil2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SdkLog {
    public static final String SEPARATOR = "";
    private static Logger logger;
    private static boolean initialized;
    public static boolean enabled = false;
    /**
     * Tags listed here are skipped by logDebug and logInfo, but logError and logWarn ignore this
     * list.
     */
    private static final List<String> excludedTags = new ArrayList();

    static {
        excludedTags.add(StringDecoder._se_v1("").intern());
        excludedTags.add(StringDecoder._se_v1("").intern());
        excludedTags.add(StringDecoder._se_v1("").intern());
    }

    public static void disableLog() {
        if (logger != null) {
            logger.enableLog(false);
        }
    }

    private static void logDebug(String tag, String message) {
        // A null tag is dropped here rather than passed to Log.d.
        if (enabled && tag != null && !excludedTags.contains(tag)) {
            Log.d(tag, message);
        }
    }

    private static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    private static void logInfo(String tag, String message) {
        if (enabled && tag != null && !excludedTags.contains(tag)) {
            Log.i(tag, message);
        }
    }

    private static boolean initLogger() {
        // Prefers the context cached by ProcessUtils and falls back to InvokeUtil's lookup;
        // returning false when neither yields one leaves initialized false, so log() tries again
        // on its next call.
        Context context = ProcessUtils.appContext;
        if (context == null) {
            context = InvokeUtil.findAppContext();
            if (context == null) {
                return false;
            }
        }
        String externalDirPath = FileUtil2.getExternalDirPath(context);
        // The path is the external directory, then the package name, then a fixed suffix; the
        // logger starts with logging switched on, and disableLog is what turns it off afterwards.
        logger = new Logger.Builder().setPath(externalDirPath + context.getPackageName() + StringDecoder._se_v1("").intern()).enableLog(true).build();
        return true;
    }

    private static void logMessage(String tag, String message) {
        log(tag, new Object[0]);
    }

    private static void logWarn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance through
     * initialValue instead of sharing one.
     */
    private static final ThreadLocal<DateFormat> dateFormat = new ThreadLocal<DateFormat>() {
        @SuppressLint("SimpleDateFormat")
        private DateFormat createFormat() {
            return new SimpleDateFormat(StringDecoder._se_v1("").intern());
        }

        @Override
        @SuppressLint("SimpleDateFormat")
        public final DateFormat initialValue() {
            return new SimpleDateFormat(StringDecoder._se_v1("").intern());
        }
    };

    // Writes to the file logger when logging is enabled or a timed log window is still open.
    public static void log(String message, Object... args) {
        // The timed window matters only while enabled is false: with PushConfig.logEnabled true
        // and logExpireTime one minute ahead, calls write for that minute and stop once the clock
        // passes it.
        if (enabled || (PushConfig.logEnabled && PushConfig.logExpireTime >= System.currentTimeMillis())) {
            // Double-checked setup: the outer check skips the lock once initialized is set, and
            // the inner check stops two threads that both saw false from each building a logger.
            if (!initialized) {
                synchronized (SdkLog.class) {
                    if (!initialized) {
                        initialized = initLogger();
                    }
                }
            }
            if (logger != null) {
                // With no args the message is written verbatim, so a '%' in it is never treated as
                // a format specifier.
                if (args.length > 0) {
                    message = String.format(message, args);
                }
                String timestamp = dateFormat.get().format(new Date());
                logger.log(timestamp + StringDecoder._se_v1("").intern() + message);
            }
        }
    }

    /**
     * logText, logVerbose and print behave exactly like log with no format arguments.
     */
    public static void logText(String message) {
        log(message);
    }

    public static void logVerbose(String message) {
        log(message);
    }

    public static void print(String message) {
        log(message);
    }

    public static void logFormat(String message, Object... args) {
        log(message, args);
    }

    private static void reserved() {
    }
}
