/*
 * Collects a name format and a priority. build() copies both into a new thread factory, so later
 * changes to the builder do not reach factories already built. Each factory numbers its own
 * threads from 0 upward.
 */
package com.meizu.cloud.pushsdk.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Builds the thread factory of a pool: thread names from a format with the thread's number, and a priority. */
public class ThreadFactoryBuilder {
    private String nameFormat;
    private int priority = Thread.NORM_PRIORITY;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactoryBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final int threadPriority = priority;
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                if (format != null) {
                    // The counter is per factory. With the format "log-%d" the threads are named
                    // "log-0", "log-1" and so on. Without a format, threads keep their default
                    // names.
                    thread.setName(String.format(format, count.getAndIncrement()));
                }
                thread.setPriority(threadPriority);
                return thread;
            }
        };
    }
}
