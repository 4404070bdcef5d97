package com.xiaomi.stats.upload;

/** Writes the waiting events to their files, on the upload manager's thread. */
final class FlushEventsTask implements Runnable {
    private final EventUploadJob job;

    FlushEventsTask(EventUploadJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        UploadManager.flushEvents(job.manager);
    }
}
