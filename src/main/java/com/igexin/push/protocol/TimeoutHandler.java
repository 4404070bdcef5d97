package com.igexin.push.protocol;

import com.igexin.scheduler.Job;

import java.util.concurrent.TimeUnit;

/** A request's wait is over when its delay (seconds) has passed since it was queued. */
public final class TimeoutHandler implements Job.Trigger {
    @Override
    public boolean isReady(long now, Job job) {
        return delayUntil(now, job) <= 0L;
    }

    @Override
    public long delayUntil(long now, Job job) {
        return job.queuedAt + TimeUnit.SECONDS.toMillis(job.delay) - now;
    }

    @Override
    public void reset() {
    }
}
