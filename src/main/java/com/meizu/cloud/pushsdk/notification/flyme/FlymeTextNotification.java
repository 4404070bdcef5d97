package com.meizu.cloud.pushsdk.notification.flyme;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.system.AndroidTextNotification;

/** The vendor look of the text layout; on this system it shows as the system's one. */
public class FlymeTextNotification extends AndroidTextNotification {

    public FlymeTextNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
