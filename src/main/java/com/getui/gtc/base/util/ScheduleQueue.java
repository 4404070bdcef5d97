/*
 * Runs the SDK's jobs one at a time on a single HandlerThread created with the singleton. Jobs
 * posted for the same time run in posting order. A throwing job is logged and does not stop the
 * thread or the jobs after it.
 */
package com.getui.gtc.base.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.getui.gtc.internal.log.Logger2;

/** One background thread for the SDK's jobs, run in order, some after a delay. */
public final class ScheduleQueue {

    private static final ScheduleQueue INSTANCE = new ScheduleQueue();

    private final Handler handler;

    private ScheduleQueue() {
        HandlerThread thread = new HandlerThread(ScheduleQueue.class.getSimpleName());
        // Started at class initialisation and never quit, so the thread lives as long as the
        // process.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ScheduleQueue getInstance() {
        return INSTANCE;
    }

    public void addSchedule(Runnable job) {
        addSchedule(job, 0);
    }

    public void addSchedule(final Runnable job, long delayMillis) {
        // The delay counts from the moment of posting, and a delay of 0 or less queues the job to
        // run as soon as the thread is free.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } catch (Throwable t) {
                    Logger2.error(t);
                }
            }
        }, delayMillis);
    }
}
