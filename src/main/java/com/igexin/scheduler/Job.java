package com.igexin.scheduler;

import com.igexin.net.socket.manager.listener.TaskListener;
import com.igexin.base.core.scheduler.task.TaskFilter;
import com.igexin.scheduler.packet.Packet;

import java.util.concurrent.TimeUnit;

/**
 * A unit of work for {@link TaskScheduler}: queued by execute time, run on the dispatcher
 * (or the pool when async), and handed to the handlers when it fails. As a send request it
 * carries the wait in seconds, the trigger that tells when the wait is over, and its owner.
 */
public abstract class Job implements Packet {
    public static TaskScheduler scheduler;
    private final int type;
    public volatile long executeTime;
    public int priority;
    public long sequence;
    public volatile boolean failed;
    public Exception error;
    public volatile boolean finished;
    public volatile boolean cancelled;
    public volatile boolean stopped;
    public boolean periodic;
    public int workerGroup;
    public int taskType;
    public byte status;
    public Object tag;
    public TaskListener listener;
    public int filterMode;
    public TaskFilter filter;
    private boolean processed;
    // send request: its message, the wait, what ends the wait, who sent it
    public Object payload;
    public long delay;
    public Trigger trigger;
    public Object owner;
    public long queuedAt;

    public Job(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isDiscarded() {
        return cancelled;
    }

    @Override
    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    @Override
    public long getTargetId() {
        return 0L;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setDelay(long delay, TimeUnit unit) {
        executeTime = delay <= 0 ? 0L : System.currentTimeMillis() + unit.toMillis(delay);
    }

    public void setFilter(int mode, TaskFilter filter) {
        this.filterMode = mode;
        this.filter = filter;
    }

    public void prepare() {
    }

    public void execute() {
    }

    public void onExecuted() {
    }

    public void onError() {
    }

    public void cleanUp() {
    }

    public void onStop() {
    }

    public void onFreeze() {
    }

    public int getPriority() {
        return priority;
    }

    public boolean isAsync() {
        return false;
    }

    /** The job's run is over: a one-shot job is finished, a periodic one waits for its next time. */
    public void done() {
        if (!periodic) {
            finished = true;
        }
    }

    /** A send request's end: its answer came, or its wait is over. */
    public void run() {
        if (listener != null) {
            listener.onDone();
        }
    }

    /** Tells when a send request waited long enough. */
    public interface Trigger {
        boolean isReady(long now, Job job);

        long delayUntil(long now, Job job);

        void reset();
    }
}
