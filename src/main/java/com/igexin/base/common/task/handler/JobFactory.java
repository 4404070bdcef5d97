package com.igexin.base.common.task.handler;

import com.igexin.scheduler.Job;

/** Makes the job for an address and a codec, and tells which requests it serves. */
public interface JobFactory {
    Job createJob(Object address, Object codec);

    boolean accepts(Job job);

    byte getType(Job job);
}
