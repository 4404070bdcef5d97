package com.igexin.base.api;

import com.igexin.base.cache.LogSink;
import com.igexin.base.cache.RollingLog;

/** The SDK's file log: a {@link RollingLog} that the cache flusher writes to its path. */
public final class Logger {
    private final LogSink sink;

    private Logger(LogSink sink) {
        this.sink = sink;
    }

    public void enableLog(boolean enabled) {
        sink.enableLog(enabled);
    }

    public void log(String message) {
        sink.log(message);
    }

    public static final class Builder {
        private String path;
        private boolean enabled;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder enableLog(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Logger build() {
            RollingLog log = new RollingLog();
            log.filePath = path;
            log.enableLog(enabled);
            return new Logger(log);
        }
    }
}
