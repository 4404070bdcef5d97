package com.xiaomi.stats.upload;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.push.TaskScheduler;

/** Runs the event upload once, soon after start, when the last one is older than the period; ImmediatePerfUpload does so for the perf upload. */
class ImmediateEventUpload extends TaskScheduler.Job {
    private final UploadManager manager;
    private final TaskScheduler.Job task;

    ImmediateEventUpload(UploadManager manager, TaskScheduler.Job task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public String getJobId() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public void run() {
        manager.executor.execute(task);
    }
}
