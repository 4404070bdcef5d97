package com.igexin.base.cache;

/** Where log lines go. */
public interface LogSink {
    void enableLog(boolean enabled);

    boolean isEnabled();

    void log(String message);
}
