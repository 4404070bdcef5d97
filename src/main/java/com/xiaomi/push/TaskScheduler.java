package com.xiaomi.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs the push client's jobs after a delay or periodically, at most one pending job per id. */
public final class TaskScheduler {
    private static volatile TaskScheduler instance;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, ScheduledFuture<?>> jobs = new HashMap<>();

    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    /** Runs the job once after the delay, unless a job with its id is already waiting. */
    public synchronized void scheduleDelayed(final Job job, int delaySeconds) {
        if (isPending(job.getJobId())) {
            return;
        }
        jobs.put(job.getJobId(), executor.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (TaskScheduler.this) {
                    jobs.remove(job.getJobId());
                }
                job.run();
            }
        }, delaySeconds, TimeUnit.SECONDS));
    }

    /** Runs the job every period; false when a job with its id is already scheduled. */
    public synchronized boolean schedulePeriodic(Job job, int periodSeconds, int delaySeconds) {
        if (isPending(job.getJobId())) {
            return false;
        }
        jobs.put(job.getJobId(), executor.scheduleAtFixedRate(job, delaySeconds, periodSeconds, TimeUnit.SECONDS));
        return true;
    }

    public synchronized void cancelJob(String jobId) {
        ScheduledFuture<?> future = jobs.remove(jobId);
        if (future != null) {
            future.cancel(false);
        }
    }

    private boolean isPending(String jobId) {
        ScheduledFuture<?> future = jobs.get(jobId);
        return future != null && !future.isDone();
    }

    public abstract static class Job implements Runnable {
        public abstract String getJobId();
    }
}
