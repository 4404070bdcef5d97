/*
 * Handles pass-through messages. accepts checks permission 1 on the target package. It then
 * accepts either the main action with explicit push data or a qualifying string extra, or a second
 * action outright. parseThroughMessage either passes the raw intent to the handler's
 * onReceiveIntent and returns null, or copies intent extras into a MessageV3. handleObject
 * delivers a non-empty through message to the handler twice, once as plain text and once with
 * event parameters as JSON. onArrival reports it to StatsReporter, naming the package parsed from
 * the message content when there is one, otherwise the upload package name.
 */
package com.meizu.cloud.pushsdk.handler.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.message.extra.EventParams;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.util.StatsReporter;

public class ThroughMessageHandler extends BaseMessageHandler {
    public ThroughMessageHandler(Context context, PushHandler pushHandler) {
        super(context, pushHandler);
    }

    @Override
    public int getType() {
        // Type code 8 is distinct from the codes of the other handlers here.
        return 8;
    }

    public void handleThroughMessage(MessageV3 messageV3, BaseNotification baseNotification) {
        // Null messages and empty through text are skipped, so the null that parseThroughMessage
        // returns for the special action ends here without a callback.
        if(getHandler() != null && messageV3 != null
                && !TextUtils.isEmpty(messageV3.getThroughMessage())) {
            getHandler().onThroughMessage(getContext(), messageV3.getThroughMessage());
            // The event fields are filled across differing names: the task id goes into the
            // package name, the seq id into the version name and the push timestamp into the
            // channel.
            EventParams params =  EventParams.newBuilder()
                    .setPackageName(messageV3.getTaskId())
                    .setVersionName(messageV3.getSeqId())
                    .setChannel(messageV3.getPushTimestamp())
                    .setDeviceId(messageV3.getDeviceId())
                    .build();
            getHandler().onThroughMessageWithParams(getContext(), messageV3.getThroughMessage(), params.toJsonString());
        }
    }

    @Override
    public void handleObject(Object object, BaseNotification baseNotification) {
        MessageV3 messageV3 = (MessageV3) object;
        handleThroughMessage(messageV3,baseNotification);
    }

    @Override
    public boolean accepts(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("")
                .intern(), Hc6046e76._se_v1("")
                .intern());
        String targetPackage = getTargetPackage(intent);
        // Permission is checked first, so a package failing check 1 is rejected for every action.
        if (!checkPermission(1, targetPackage)) {
            return false;
        } else {
            String mainAction = Hc6046e76._se_v1("")
                    .intern();
            String action = intent.getAction();
            if (mainAction.equals(action)) {
                // The same key is compared with the push data and read as an extra
                String extraKey = Hc6046e76._se_v1("")
                        .intern();
                // Explicit case: the push data equals the key, and the intent is accepted at once.
                boolean isExplicit = extraKey.equals(getPushData(intent));
                if (isExplicit)
                {
                    return true;
                }
                boolean isImplicit = false;
                // Implicit case: the push data must be empty, the extra under the same key must be
                // non-empty, and isForPackage must return false for that extra.
                if (TextUtils.isEmpty(getPushData(intent)))
                {
                    String messageExtra = intent
                            .getStringExtra(extraKey);
                    if (!TextUtils.isEmpty(messageExtra))
                    {
                        if (!isForPackage(messageExtra))
                            isImplicit = true;
                    }

                }
                if (isImplicit)
                {
                    return true;
                }
            }
            // Intents that fail both checks, or that carry another action, are accepted only if
            // their action equals the second constant.
            action = intent.getAction();
            return Hc6046e76._se_v1("")
                    .intern().equals(action);
        }
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseThroughMessage(intent);
    }

    public void reportThrough(MessageV3 messageV3) {
        // A message with no device id or task id is not reported at all.
        if (messageV3 != null && !TextUtils.isEmpty(messageV3.getDeviceId()) &&
                !TextUtils.isEmpty(messageV3.getTaskId())) {
            // A non-empty target parsed from the message text takes the place of the upload
            // package name in the report.
            String target = parseContent(messageV3.getThroughMessage());
            if (!TextUtils.isEmpty(target)) {
                StatsReporter.trackThroughMessage(getContext(), target, messageV3.getDeviceId(),
                        messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
            } else {
                StatsReporter.trackThroughMessage(getContext(), messageV3.getUploadDataPackageName(), messageV3
                        .getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(), messageV3
                        .getPushTimestamp());
            }
        }
    }

    @Override
    public void onArrival(final Object object) {
        MessageV3 messageV3 = (MessageV3) object;
        reportThrough(messageV3);
    }

    public MessageV3 parseThroughMessage(Intent intent) {
        MessageV3 messageV3 = new MessageV3();
        String action = intent.getAction();
        // For this action, the handler receives the intent directly. The null returned is skipped
        // by both handleThroughMessage and reportThrough.
        if (Hc6046e76._se_v1("")
                .intern()
                .equals(action)) {
            getHandler().onReceiveIntent(getContext(), intent);
            return null;
        }

        // The action variable is reused to hold the through message text.
        action = intent.getStringExtra(Hc6046e76._se_v1("")
                .intern());
        messageV3.setThroughMessage(action);
        // Fields are mapped across names: the message id becomes the task id, the app key the
        // device id, and the intent's task id the seq id.
        messageV3.setTaskId(getMessageId(intent));
        messageV3.setDeviceId(getAppKey(intent));
        messageV3.setSeqId(getTaskId(intent));
        messageV3.setPushTimestamp(getTimestamp(intent));
        messageV3.setUploadDataPackageName(getTargetPackage(intent));
        return messageV3;
    }
}
