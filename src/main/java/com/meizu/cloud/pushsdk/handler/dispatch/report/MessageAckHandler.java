/*
 * Handles push intents whose action and task type both match fixed strings, reading the message as
 * a MessageV3 parcelable extra. Each callback that takes an Object casts it to MessageV3 and
 * passes it to the typed method. Arrival is only logged. A click sends the message's package,
 * device id, task id, sequence id, push timestamp and delayed-report time to StatsReporter. The
 * display state is always 0.
 */
package com.meizu.cloud.pushsdk.handler.dispatch.report;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.IntentMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.util.StatsReporter;

public class MessageAckHandler extends IntentMessageHandler {
    public MessageAckHandler(Context context, PushHandler pushHandler) {
        super(context, pushHandler);
    }

    @Override
    public int getMessageType() {
        // Type code 8192 is the value this handler reports as its message type.
        return 8192;
    }

    @Override
    public void sendNotification(MessageV3 mMessage, BaseNotification notification) {
        // With no notification object nothing is shown; otherwise the notification renders the
        // message before showNotification runs.
        if (notification != null) {
            notification.show(mMessage);
            showNotification(mMessage);
        }
    }

    @Override
    public boolean canHandleIntent(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),Hc6046e76._se_v1("").intern());
        // Both checks must pass: first the intent action, then the task type that getPushData
        // reads from the intent.
        if (Hc6046e76._se_v1("").intern().equals(intent.getAction())) {
            String taskType = getPushData(intent);
            if (Hc6046e76._se_v1("").intern().equals(taskType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onArrival(Object pushMessage) {
        reportArrival((MessageV3) pushMessage);
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseMessageV3(intent);
    }

    @Override
    public void onClick(Object pushMessage) {
        reportClick((MessageV3) pushMessage);
    }

    @Override
    public int getDisplayState(Object pushMessage) {
        return resolveDisplayState((MessageV3) pushMessage);
    }

    @Override
    public void reportArrival(MessageV3 pushMessage) {
        DebugLogger.e(Hc6046e76._se_v1("").intern(),Hc6046e76._se_v1("").intern());
    }

    @Override
    public void reportClick(MessageV3 pushMessage) {
        // Expects a non-null message, since its getters are called without a check.
        StatsReporter.report(getContext(), pushMessage.getUploadDataPackageName(),
                pushMessage.getDeviceId(), pushMessage.getTaskId(),
                pushMessage.getSeqId(), pushMessage.getPushTimestamp(),
                pushMessage.getDelayedReportMillis());
    }

    @Override
    public int resolveDisplayState(MessageV3 pushMessage) {
        return 0;
    }

    @Override
    public MessageV3 parseMessageV3(Intent intent) {
        // Returns null when the intent has no such extra; callers then pass that null on.
        return (MessageV3) intent.getParcelableExtra(Hc6046e76._se_v1("").intern());
    }



}
