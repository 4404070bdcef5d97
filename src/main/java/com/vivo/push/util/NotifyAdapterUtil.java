/*
 * Posts, clears and withdraws this app's notifications through the system NotificationManager.
 * notify builds a notification from the item's content text and up to two loaded pictures, then
 * posts it under the message id cast to int. repealNotifyById looks for that same int id among the
 * active notifications before cancelling it, so both methods must keep the same cast. Every method
 * gives up quietly, returning false or doing nothing, when the notification service is
 * unavailable.
 */
package com.vivo.push.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;

import com.vivo.push.model.InsideNotificationItem;

import java.util.List;

/** Shows, cancels and takes back the push notifications of this app. */
public final class NotifyAdapterUtil {

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows a notification under its message id, with the pictures loaded for it. */
    public static boolean notify(Context context, InsideNotificationItem item, long msgId, List<Bitmap> pictures) {
        NotificationManager manager = manager(context);
        if (manager == null) {
            return false;
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(item.getTragetContent())
                .setAutoCancel(true);
        // The first picture, when loaded, becomes the large icon; a null entry from a skipped or
        // failed download is left out, and the size checks cover lists shorter than two.
        if (pictures.size() > 0 && pictures.get(0) != null) {
            builder.setLargeIcon(pictures.get(0));
        }
        // A second loaded picture switches the notification to the big-picture style.
        if (pictures.size() > 1 && pictures.get(1) != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(pictures.get(1)));
        }
        // The cast keeps only the low 32 bits of the message id, so 4294967297L is posted as id 1.
        manager.notify((int) msgId, builder.build());
        return true;
    }

    public static void cancelNotify(Context context) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only push ones.
            manager.cancelAll();
        }
    }

    /** Takes back the notification of a message; false when it is not shown. */
    public static boolean repealNotifyById(Context context, long msgId) {
        NotificationManager manager = manager(context);
        if (manager == null) {
            return false;
        }
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            // Uses the same int cast as notify, so an id posted there is found here.
            if (shown.getId() == (int) msgId) {
                manager.cancel((int) msgId);
                return true;
            }
        }
        return false;
    }
}
