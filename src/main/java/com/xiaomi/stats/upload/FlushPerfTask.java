package com.xiaomi.stats.upload;

/** Writes the waiting performance sums to their files, on the upload manager's thread. */
final class FlushPerfTask implements Runnable {
    private final PerfUploadJob job;

    FlushPerfTask(PerfUploadJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        UploadManager.flushPerf(job.manager);
    }
}
