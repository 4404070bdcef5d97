package com.igexin.push.task;

import com.igexin.scheduler.Job;

/** A job of the push core that the scheduler runs through execute(). */
public abstract class PushTask extends Job {
    public PushTask() {
        super(0);
    }
}
