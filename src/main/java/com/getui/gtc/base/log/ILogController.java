package com.getui.gtc.base.log;

/** Decides whether a line is logged, and logs it. */
public interface ILogController {

    boolean isLoggable(int level, String tag);

    void log(int level, String tag, String message, Throwable throwable);
}
