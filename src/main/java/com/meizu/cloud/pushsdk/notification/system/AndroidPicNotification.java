/*
 * Gives a notification the system's big-picture style, with the message content as the summary
 * text shown with the expanded picture.
 */
package com.meizu.cloud.pushsdk.notification.system;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.StyledNotification;

/** A notification that expands to a picture, with the text as its summary. */
public class AndroidPicNotification extends StyledNotification {

    public AndroidPicNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void applyStyle(Notification.Builder notification, MessageV3 message) {
        // This method sets only the style and its summary text; no bitmap is passed to the style
        // here.
        notification.setStyle(new Notification.BigPictureStyle().setSummaryText(message.getContent()));
    }
}
