/*
 * A logging interface: level methods that take a tag and a message, a debug switch, a log
 * directory, and a flush that can run in the background.
 */
package com.meizu.cloud.pushsdk.logging;

public interface Logger2 {

    void setLogDir(String logDir);

    void debug(String tag, String message);

    void errorWithThrowable(String tag, String message, Throwable throwable);

    void flush(boolean async);

    boolean isDebugEnabled();

    void info(String tag, String message);

    void setDebugEnabled(boolean debugEnabled);

    void warn(String tag, String message);

    void error(String tag, String message);
}
