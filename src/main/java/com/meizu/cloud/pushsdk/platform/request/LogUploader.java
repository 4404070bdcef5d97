/*
 * Keeps one process-wide instance holding the application context and passes clear requests on to
 * NotificationHelper, either for a whole key or for a list of ids one at a time.
 */
package com.meizu.cloud.pushsdk.platform.request;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.unzip.NotificationHelper;

/** The request side's entry for clearing notifications; it hands on to {@link NotificationHelper}. */
public class LogUploader {
    private static LogUploader instance;
    private final Context context;

    private LogUploader(Context context) {
        // Keeping the application context rather than the caller's lets the instance outlive the
        // activity or service that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized makes concurrent first calls build only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized LogUploader getInstance(Context context) {
        if (instance == null) {
            instance = new LogUploader(context);
        }
        return instance;
    }

    public void clearNotificationByKey(String packageName, String notifyKey) {
        NotificationHelper.clearNotificationByKey(context, packageName, notifyKey);
    }

    public void clearNotificationsById(String packageName, int[] notifyIds) {
        for (int notifyId : notifyIds) {
            NotificationHelper.clearNotificationById(context, packageName, notifyId);
        }
    }
}
