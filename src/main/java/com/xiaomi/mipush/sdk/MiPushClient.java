/*
 * Entry point for the xiaomi channel. registerPush sets up StatsUploader with the upload manager's
 * stats config and file-backed caches for records and performance sums. clearNotification removes
 * every notification the app has posted.
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.filecache.FileRecordCache;
import com.xiaomi.filecache.FileStatsCache;
import com.xiaomi.stats.upload.StatsUploader;
import com.xiaomi.stats.upload.UploadManager;

/** The app's entry to the xiaomi push channel: registration starts the channel's statistics. */
public class MiPushClient {
    public static final String COMMAND_REGISTER = Hc6046e76._se_v1("").intern();

    public static void registerPush(Context context) {
        // Prefers the application context, so the uploader and its caches do not keep a
        // shorter-lived context; it falls back to the given context when there is none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        StatsUploader.init(app, UploadManager.getInstance(app).getStatsConfig(), new FileRecordCache(app), new FileStatsCache(app));
    }

    /** Removes the notifications that the channel posted. */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
