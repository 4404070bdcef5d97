package com.igexin.foundation.core.log.user;

import com.igexin.foundation.core.log.SdkLog;

/** Writes lines to the SDK's file log. */
public final class FileLogger {
    private static final FileLogger INSTANCE = new FileLogger();

    private FileLogger() {
    }

    public static FileLogger getInstance() {
        return INSTANCE;
    }

    public void write(String message) {
        SdkLog.log(message);
    }
}
