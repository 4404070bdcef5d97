package com.meizu.cloud.pushsdk.notification.flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.system.AndroidStandardNotification;

/** The vendor look of the standard layout; on this system it shows as the system's one. */
public class FlymeStandardNotification extends AndroidStandardNotification {

    public FlymeStandardNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
