/*
 * Lazily creates one client per process the first time any caller asks for it. That client builds
 * its notification controller and its intent queue from the application context. Every later
 * caller gets the same pair back, whatever context it passes.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.dispatch.report.IntentQueue;
import com.meizu.cloud.pushsdk.handler.notify.NotificationController;

/** The app's one push client: it holds the notification controller and the queue of held intents. */
public class PushClient2 {
    private static PushClient2 instance;
    private final NotificationController notificationController;
    private final IntentQueue intentQueue;

    private PushClient2(Context context) {
        notificationController = new NotificationController(context);
        intentQueue = new IntentQueue(context);
    }

    /**
     * Synchronized so that two threads asking at once cannot each build a client. The context
     * given on later calls is ignored.
     */
    public static synchronized PushClient2 getInstance(Context context) {
        if (instance == null) {
            // The application context lives as long as the process, so the singleton that holds it
            // keeps no activity in memory.
            instance = new PushClient2(context.getApplicationContext());
        }
        return instance;
    }

    public NotificationController getNotificationController() {
        return notificationController;
    }

    public IntentQueue getIntentQueue() {
        return intentQueue;
    }
}
