package com.xiaomi.stats.upload;

import com.xiaomi.stats.config.EventItem;

/** Adds one event item on the upload manager's thread. */
final class AddEventTask implements Runnable {
    private final UploadManager manager;
    private final EventItem item;

    AddEventTask(UploadManager manager, EventItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        UploadManager.addEvent(manager, item);
    }
}
