/*
 * Filters calls by level, builds a LogRecord for each accepted call, and hands both the formatted
 * text and the raw message to one shared LogcatSink. init should run first, because until then tag
 * is null and the threshold is Log.INFO. Because sink is static, every Logger2 instance writes
 * through the same chain.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

public class Logger2 {

    public static final LogSink sink = new LogcatSink();

    /**
     * Threshold for isLoggable: priorities at or above it pass, so with INFO (4), WARN (5) passes
     * and DEBUG (3) does not.
     */
    public int level = Log.INFO;

    public String tag;

    public void init(Context context, int level, String tag) {
        this.level = level;
        this.tag = tag;
        sink.init(context, Hc6046e76._se_v1("").intern());
    }

    public boolean isLoggable(int level) {
        return level >= this.level;
    }

    public void info(String subTag, String msg) {
        LogRecord record = createRecord(Log.INFO, subTag, msg, null);
        String message = record.getHeader() + '\n' + record.getMessage();
        sink.println(message, Log.INFO, subTag, msg);
    }

    public void log(int level, String subTag, String msg) {
        if (isLoggable(level)) {
            LogRecord record = createRecord(level, subTag, msg, null);
            String message = record.getHeader() + record.getMessage();
            sink.println(message, level, subTag, msg);
        }
    }

    public void logWithThrowable(int level, String subTag, String msg, Throwable throwable) {
        if (isLoggable(level)) {
            LogRecord record = createRecord(level, subTag, msg, throwable);
            String message = record.getHeader() + record.getMessage();
            // The raw message passed to the sink gets the stack trace appended here, while the
            // formatted text already carries it through createRecord.
            sink.println(message, level, subTag, msg + '\n' + Log.getStackTraceString(throwable));
        }
    }

    public final LogRecord createRecord(int level, String subTag, String msg, Throwable throwable) {
        // Frame index 8 is passed as stackDepth, so the recorded file and line come from that
        // depth of the stack at construction time.
        LogRecord record = new LogRecord(8, tag, level, subTag);
        record.appendValue(msg);
        if (throwable != null) {
            record.appendThrowable(throwable);
        }
        return record;
    }

}
