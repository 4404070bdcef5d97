package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.platform.request.LogUploader;

import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

/** The vendor channel's calls for the app; the igexin core clears the channel's notifications through it. */
public class PushManager {

    /** Clears the notifications that push messages put up for this app. */
    public static void clearNotification(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        StatusBarNotification[] active = manager.getActiveNotifications();
        int[] ids = new int[active.length];
        for (int i = 0; i < active.length; i++) {
            ids[i] = active[i].getId();
        }
        LogUploader.getInstance(context).clearNotificationsById(context.getPackageName(), ids);
    }
}
