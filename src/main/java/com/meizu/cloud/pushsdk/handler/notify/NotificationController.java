package com.meizu.cloud.pushsdk.handler.notify;

import android.app.NotificationManager;
import android.content.Context;

/** Told of a notification whose message was acted on (an advertisement opened): it takes the notification away. */
public class NotificationController {
    private final Context context;

    public NotificationController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(int notifyId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
