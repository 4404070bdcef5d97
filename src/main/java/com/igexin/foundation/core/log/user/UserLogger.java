package com.igexin.foundation.core.log.user;

import com.igexin.sdk.IUserLoggerInterface;

/** Relays log lines to the app's logger, holding them back until one is set. */
public interface UserLogger {
    void log(String message);

    void buffer(String message);

    void flush();

    void setLogger(IUserLoggerInterface logger);
}
