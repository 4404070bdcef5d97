package com.meizu.cloud.pushsdk.notification;

import android.content.Context;

/** A notification with title and text only. */
public class DefaultNotification extends StyledNotification {

    public DefaultNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
