package com.igexin.push.timer;

import com.igexin.scheduler.Job;
import com.igexin.scheduler.TaskScheduler;

import java.util.concurrent.TimeUnit;

/**
 * A timer on the scheduler. {@link #schedule} sets its next run and puts it back in the queue;
 * after a run a repeating task waits there until it is scheduled again.
 */
public abstract class ScheduledTask extends Job {
    public boolean repeating;

    public ScheduledTask(long delayMillis, byte unused) {
        super(0);
        periodic = true;
        executeTime = System.currentTimeMillis() + delayMillis;
    }

    public abstract int getId();

    @Override
    public int getType() {
        return getId();
    }

    public void onCancel() {
    }

    public void onRestart() {
    }

    public final void schedule(long delay, TimeUnit unit) {
        executeTime = System.currentTimeMillis() + unit.toMillis(delay);
        stopped = false;
        cancelled = false;
        TaskScheduler.getInstance().taskQueue.add(this);
    }

    public final void cancel() {
        cancelled = true;
        onCancel();
    }

    @Override
    public void done() {
        if (!repeating) {
            finished = true;
        } else if (executeTime <= System.currentTimeMillis()) {
            executeTime = 0L;
        }
    }
}
