/*
 * Builds one log entry. The constructor records the time, thread id, process id and a source file
 * and line taken from the current stack, and callers then add body text through appendValue and
 * appendThrowable. appendHeader renders the bracketed header from those captured fields, and
 * appendMessage renders the body with a leading space. toString joins both parts, while getHeader
 * and getMessage return each part alone. All fields are public and mutable, so a change made after
 * construction shows up in the next render.
 */
package com.huawei.hms.base.log;

import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogRecord {

    /**
     * Body text collected by appendValue and appendThrowable; it starts empty and only grows.
     */
    public final StringBuilder message = new StringBuilder();

    /**
     * Index into the current thread's stack trace; the frame at this index supplies fileName and
     * lineNumber.
     */
    public int stackDepth;

    public String tag;

    public String subTag = Hc6046e76._se_v1("").intern();

    public int level;

    public String fileName;

    public int lineNumber;

    public long timeMillis = 0L;

    public long threadId = 0L;

    public int pid;

    public LogRecord(int stackDepth, String tag, int level, String subTag) {
        this.stackDepth = stackDepth;
        this.tag = tag;
        this.level = level;
        // A null subTag keeps the field's initial value instead of storing null.
        if (subTag != null) {
            this.subTag = subTag;
        }
        // Runs last so that stackDepth is already set when the frame is picked.
        captureCaller();
    }

    public String getHeader() {
        StringBuilder headerBuilder = new StringBuilder();
        appendHeader(headerBuilder);
        return headerBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        appendMessage(sb);
        return sb.toString();
    }

    public final StringBuilder appendHeader(StringBuilder builder) {
        String levelName = levelName(level);
        Locale locale = Locale.getDefault();
        String timeFormat = Hc6046e76._se_v1("").intern();
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, locale);
        builder.append('[')
                .append(dateFormat.format(timeMillis))
                .append(' ').append(levelName)
                .append('/').append(subTag).append('/').append(tag)
                .append(' ').append(pid)
                .append(':').append(threadId)
                .append(' ').append(fileName).append(':')
                .append(lineNumber)
                .append(']');
        return builder;
    }

    public <T> LogRecord appendValue(T value) {
        message.append(value);
        return this;
    }

    /**
     * The newline puts the stack trace on its own line after the text already appended.
     */
    public LogRecord appendThrowable(Throwable throwable) {
        this
                .appendValue('\n')
                .appendValue(Log.getStackTraceString(throwable));
        return this;
    }

    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        appendMessage(sb);
        return sb.toString();
    }

    /**
     * The leading space separates the body from the header when both go into one builder, as in
     * toString.
     */
    public final StringBuilder appendMessage(StringBuilder builder) {
        builder.append(' ').append(message.toString());
        return builder;
    }

    /**
     * Levels other than the four listed return their number as text, so Log.VERBOSE gives "2" and
     * Log.ASSERT gives "7".
     */
    public static String levelName(int level) {
        switch (level) {
            case Log.DEBUG:
                return Hc6046e76._se_v1("").intern();
            case Log.INFO:
                return Hc6046e76._se_v1("").intern();
            case Log.WARN:
                return Hc6046e76._se_v1("").intern();
            case Log.ERROR:
                return Hc6046e76._se_v1("").intern();
            default:
                return String.valueOf(level);
        }
    }

    // Records time, thread, process and the calling source position
    public final LogRecord captureCaller() {
        Thread thread = Thread.currentThread();
        timeMillis = System.currentTimeMillis();
        threadId = thread.getId();
        pid = android.os.Process.myPid();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        // If the stack is not deeper than stackDepth, fileName stays null and lineNumber stays 0,
        // and the header prints "null:0".
        if (stackTraceElements.length > stackDepth) {
            StackTraceElement stackTrace = stackTraceElements[stackDepth];
            fileName = stackTrace.getFileName();
            lineNumber = stackTrace.getLineNumber();
        }
        return this;
    }

}
