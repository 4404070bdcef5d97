/*
 * A scheduler job that uploads the stored event files through the upload manager's event listener.
 * After an upload it records the current time in shared preferences, under the key its job names.
 */
package com.xiaomi.push;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.stats.upload.UploadManager;

/** Uploads the event files, and notes when it did. */
public class EventUploadTask extends TaskScheduler.Job {
    private final Context context;

    public EventUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public String getJobId() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public void run() {
        UploadManager manager = UploadManager.getInstance(context);
        // Does nothing, and records no time, when no event listener is set or the device has no
        // connected network.
        if (manager.eventListener != null && UploadPolicy.isAllowed(context)) {
            manager.eventListener.uploadFiles();
            PreferenceStore.getInstance(context).putLong(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), System.currentTimeMillis());
        }
    }
}
