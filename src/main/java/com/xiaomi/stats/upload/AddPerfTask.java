package com.xiaomi.stats.upload;

import com.xiaomi.stats.config.PerfItem;

/** Adds one perf item on the upload manager's thread. */
final class AddPerfTask implements Runnable {
    private final UploadManager manager;
    private final PerfItem item;

    AddPerfTask(UploadManager manager, PerfItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        UploadManager.addPerf(manager, item);
    }
}
