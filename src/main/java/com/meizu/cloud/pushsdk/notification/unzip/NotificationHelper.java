/*
 * Cancels notifications through the system NotificationManager, either every active one carrying a
 * given tag or a single one by id. Both do nothing unless the package asked for is this app's own.
 */
package com.meizu.cloud.pushsdk.notification.unzip;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/** Clears this app's notifications of a message: all under one key, or one by its id. */
public class NotificationHelper {

    public static void clearNotificationByKey(Context context, String packageName, String notifyKey) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // getActiveNotifications lists only this app's own notifications, so a request for another
        // package returns without acting.
        if (manager == null || !context.getPackageName().equals(packageName)) {
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notifyKey.equals(notification.getTag())) {
                // A notification is identified by its tag and id together, so each match is
                // cancelled with both. Notifications posted without a tag never match.
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }

    public static void clearNotificationById(Context context, String packageName, int notifyId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null && context.getPackageName().equals(packageName)) {
            // cancel with only an id targets a notification posted with no tag; one posted with a
            // tag and this id stays.
            manager.cancel(notifyId);
        }
    }
}
