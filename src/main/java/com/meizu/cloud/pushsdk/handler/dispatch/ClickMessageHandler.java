/*
 * Handles notification-click intents. accepts requires the target package to pass permission check
 * 0, plus a matching action and push data value. parseMessageV3 rebuilds a MessageV3 from a
 * serialized MPushMessage extra, adding the target package and app key. On delivery, the
 * notification object handles the click first, and then the push handler is told. onClick and
 * onArrival both cast their argument to MessageV3 and pass the same seven fields to StatsReporter,
 * one as a click and one as an arrival.
 */
package com.meizu.cloud.pushsdk.handler.dispatch;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.util.StatsReporter;

public class ClickMessageHandler extends IntentMessageHandler {

    public ClickMessageHandler(Context context, PushHandler pushHandler) {
        super(context, pushHandler);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void sendNotification(final MessageV3 messageV3,
            final BaseNotification baseNotification) {
        // Without a notification object, nothing happens, including the handler callback.
        // handleClick runs before the handler receives a MzPushMessage built from the same
        // message.
        if (baseNotification != null) {
            baseNotification.handleClick(messageV3);
            getHandler().onNotificationClicked(getContext(), MzPushMessage.fromMessageV3(messageV3));
        }
    }

    @Override
    public boolean accepts(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("")
                .intern(), Hc6046e76._se_v1("")
                .intern());
        String targetPackage = getTargetPackage(intent);
        // Permission is checked before the action, so an intent for a package that fails check 0
        // is rejected whatever its action.
        if (!checkPermission(0, targetPackage)) {
            return false;
        } else {
            String intentAction = intent.getAction();
            if (Hc6046e76._se_v1("")
                    .intern()
                    .equals(intentAction)) {
                // Once the action matches, only the push data value decides acceptance; any other
                // action falls through to false.
                boolean isExplicit = Hc6046e76._se_v1("")
                        .intern()
                        .equals(getPushData(intent));
                return isExplicit;
            }
        }
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseMessageV3(intent);
    }

    @Override
    public MessageV3 parseMessageV3(Intent intent) {
        // The serialized extra must be present and must be an MPushMessage. Its task id becomes
        // the serviceId argument of MessageV3.parse.
        MPushMessage pushMessage = (MPushMessage) intent
                .getSerializableExtra(Hc6046e76._se_v1("")
                        .intern());
        String packageName = getTargetPackage(intent);
        String appId = getAppKey(intent);
        String serviceId = pushMessage.getTaskId();
        return MessageV3.parse(packageName, appId, serviceId, pushMessage);
    }

    @Override
    public void onClick(final Object object) {
        MessageV3 messageV3 = (MessageV3) object;
        reportClick(messageV3);
    }

    @Override
    public void onArrival(final Object object) {
        MessageV3 messageV3 = (MessageV3) object;
        reportArrival(messageV3);
    }

    @Override
    public void reportArrival(final MessageV3 messageV3) {
        // The arrival and click reports pass the same fields in the same order and differ only in
        // the StatsReporter method called.
        StatsReporter.trackArrival(getContext(), messageV3.getUploadDataPackageName(), messageV3.getDeviceId(),
                messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp(),
                messageV3.getDelayedReportMillis());
    }

    @Override
    public void reportClick(final MessageV3 messageV3) {
        StatsReporter.trackClick(getContext(), messageV3.getUploadDataPackageName(), messageV3.getDeviceId(),
                messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp(),
                messageV3.getDelayedReportMillis());
    }
}
