package com.meizu.cloud.pushsdk.notification.flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.system.AndroidPicNotification;

/** The vendor look of the pic layout; on this system it shows as the system's one. */
public class FlymePicNotification extends AndroidPicNotification {

    public FlymePicNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
