/*
 * Callbacks that the handlers call on the app's implementation. There is one for each operation
 * outcome (register, unregister, push switch, tags and alias), several for pass-through payloads
 * in different forms, and three for notification events that carry an MzPushMessage. It also has a
 * raw-intent hook and a hook to configure the PushNotificationBuilder.
 */
package com.meizu.cloud.pushsdk.handler;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/** The app's side of the push messages: the handlers call it with what arrived. */
public interface PushHandler {

    void onRegisterStatus(Context context, RegisterStatus status);

    void onUnRegisterStatus(Context context, UnRegisterStatus status);

    void onPushStatus(Context context, PushSwitchStatus status);

    void onSubTagsStatus(Context context, SubTagsStatus status);

    void onSubAliasStatus(Context context, SubAliasStatus status);

    void onStringMessage(Context context, String message);

    void onThroughMessage(Context context, String message);

    /**
     * Same as onThroughMessage, but the message's parameters come as a separate string.
     */
    void onThroughMessageWithParams(Context context, String message, String params);

    void onBooleanMessage(Context context, boolean value);

    void onPassThroughMessage(Context context, MzPushMessage message);

    void onNotificationClicked(Context context, MzPushMessage message);

    void onNotificationArrived(Context context, MzPushMessage message);

    void onAdvertisementClicked(Context context, MzPushMessage message);

    void onReceiveIntent(Context context, Intent intent);

    /**
     * The app can set the click package here, which StyledNotification.handleClick opens before
     * falling back to the message's own package.
     */
    void configureNotificationBuilder(PushNotificationBuilder builder);
}
