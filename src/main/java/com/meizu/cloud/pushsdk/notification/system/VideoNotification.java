package com.meizu.cloud.pushsdk.notification.system;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.StyledNotification;

/** A video message's notification; the video plays in the app that a click opens. */
public class VideoNotification extends StyledNotification {

    public VideoNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
