/*
 * A scheduler job that, when run, queues a FlushPerfTask on the manager's single-thread executor.
 * It does so only when perfCount reports more than zero.
 */
package com.xiaomi.stats.upload;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.push.TaskScheduler;

final class PerfUploadJob extends TaskScheduler.Job {
    public final UploadManager manager;

    public PerfUploadJob(UploadManager uploadManager) {
        this.manager = uploadManager;
    }

    @Override
    public final String getJobId() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public final void run() {
        if (UploadManager.perfCount(this.manager) > 0) {
            UploadManager.executor(this.manager).execute(new FlushPerfTask(this));
        }
    }
}
