/*
 * Takes the styled notification base as it is and adds no style of its own;
 * FlymeStandardNotification extends this class unchanged.
 */
package com.meizu.cloud.pushsdk.notification.system;

import android.content.Context;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.StyledNotification;

/** The system's standard notification: title and text. */
public class AndroidStandardNotification extends StyledNotification {

    public AndroidStandardNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }
}
