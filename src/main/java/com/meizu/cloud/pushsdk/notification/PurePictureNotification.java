package com.meizu.cloud.pushsdk.notification;

import android.content.Context;

/** A notification with title and text only. */
public class PurePictureNotification extends StyledNotification {

    public PurePictureNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
