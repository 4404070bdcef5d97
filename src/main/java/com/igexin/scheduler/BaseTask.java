package com.igexin.scheduler;

/** Constants that the socket side shares with the scheduler. */
public final class BaseTask {
    public static final long RETRY_DELAY_MS = TaskScheduler.RETRY_DELAY_MS;

    private BaseTask() {
    }
}
