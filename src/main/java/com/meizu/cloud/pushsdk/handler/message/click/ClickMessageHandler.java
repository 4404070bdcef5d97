/*
 * Handles notification-click messages. After isMessageIntent matches the click action and
 * push-data type, parseMessage rebuilds a MessageV3 from a serialized string extra, or else from a
 * parcelable extra, or else from a serializable MPushMessage. isValid accepts the message only if
 * it matches the given package, and onPreHandle reports the click. display then starts whatever
 * target the click type selects, calls onNotificationClicked and runs afterDisplay.
 */
package com.meizu.cloud.pushsdk.handler.message.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageSerializer;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BaseMessageHandler;
import com.meizu.cloud.pushsdk.handler.message.extra.EventParams;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.util.PackageSettings;
import com.meizu.cloud.pushsdk.util.StatsReporter;

import java.util.Map;

/**
 * 点击消息
 *
 */
public class ClickMessageHandler extends BaseMessageHandler {
    /**
     * Set from the constructor argument also given to super; it is used only for the afterDisplay
     * call.
     */
    private Context context;

    public ClickMessageHandler(Context context, PushHandler handler) {
        super(context, handler);
        this.context = context;
    }

    @Override
    public int getMessageType() {
        // The message type code for notification clicks is 64.
        return 64;
    }

    public void displayMessage(MessageV3 messageV3, BaseNotification notification) {
        if (messageV3 == null ) {
            return;
        }
        // The target is launched before the callback, so it opens even when there is no handler or
        // the title is empty.
        handleClick(messageV3);
        // The callback needs a non-empty title, a non-empty content and a handler; afterDisplay
        // still runs for any non-null message.
        if (!TextUtils.isEmpty(messageV3.getTitle()) &&
            !TextUtils.isEmpty(messageV3.getContent()) &&
            getHandler() != null) {
            getHandler().onNotificationClicked(getContext(), MzPushMessage.fromMessageV3(messageV3));
        }
        afterDisplay(context, messageV3);
    }

    @Override
    public void display(Object message, BaseNotification notification) {
        displayMessage((MessageV3) message, notification);
    }

    @Override
    public boolean isMessageIntent(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        String action = intent.getAction();
        if (Hc6046e76._se_v1("").intern().equals(action)) {
            String type = getPushData(intent);
            if (Hc6046e76._se_v1("").intern().equals(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValid(Object obj, String packageName) {
        MessageV3 messageV3 = (MessageV3) obj;
        return checkMessage(messageV3, packageName);
    }

    @Override
    public void onPreHandle(Object message) {
        MessageV3 messageV3 = (MessageV3) message;
        reportClick(messageV3);
    }

    public boolean checkMessage(MessageV3 messageV3, String packageName) {
        return matchesPackage(messageV3, packageName);
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseMessage4(intent);
    }

    public void reportClick(MessageV3 messageV3) {
        // When the message has no device id, the report uses what getAppKey returns for a null
        // intent instead.
        StatsReporter.reportNotificationClick(getContext(), messageV3.getUploadDataPackageName(),
            TextUtils.isEmpty(messageV3.getDeviceId()) ? getAppKey(null) : messageV3.getDeviceId(),
            messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
    }

    public MessageV3 parseMessage4(Intent intent) {
        DebugLogger.e(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        // A non-empty string extra is deserialized directly; an absent or empty one sends parsing
        // to the parcel and MPushMessage path.
        String messageString = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        if (!TextUtils.isEmpty(messageString)) {
            return parseMessageString(messageString);
        } else {
            return parseMessageFromIntent(intent);
        }
    }

    private MessageV3 parseMessageString(String messageString) {
        return MessageSerializer.deserialize(messageString);
    }

    /**
     * 处理消息点击
     */
    private void handleClick(MessageV3 messageV3) {
        // 根据点击启动应用的方式进行处理
        PackageSettings.saveTimestamp(getContext(), messageV3.getPackageName(), 0);
        // createClickIntent returns null for click type 3, for an unknown type, or when type 0
        // finds no launch intent; in those cases nothing is started.
        Intent intent = createClickIntent(getContext(), messageV3);
        if (intent != null) {
            // Required because the context may not be an Activity, and starting an activity from
            // any other context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed start, such as an activity that cannot be found, is only logged, so
            // displayMessage still goes on to the callback and afterDisplay.
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
                String errorMessage = Hc6046e76._se_v1("").intern() + e.getMessage();
                DebugLogger.e(Hc6046e76._se_v1("").intern(),
                    errorMessage);
            }
        }
    }

    private MessageV3 parseMessageFromIntent(Intent intent) {
        String fallbackMessage = Hc6046e76._se_v1("").intern();
        String tag = Hc6046e76._se_v1("").intern();
        String key = Hc6046e76._se_v1("").intern();
        // The inner catch takes any Exception from the parcel read and falls through to the
        // MPushMessage path. Only a Throwable that is not an Exception reaches the outer catch,
        // which parses the MPushMessage once and then rethrows.
        try {
            try {
                MessageV3 message = (MessageV3) intent.getParcelableExtra(key);
                // A null parcel is not returned; control falls through to build the message from
                // the serializable extra.
                if (message != null) {
                    return message;
                }
            } catch (Exception e) {
                DebugLogger.e(tag,
                        Hc6046e76._se_v1("").intern());
            }
        } catch (Throwable t) {
            // 出错时仍按 MPushMessage 解析一次，然后抛出原异常
            DebugLogger.e(tag, fallbackMessage);
            MPushMessage mPushMessage = (MPushMessage) intent.getSerializableExtra(key);
            MessageV3.parse(getTargetPackage(intent), getAppKey(intent),
                    mPushMessage.getTaskId(), mPushMessage);
            throw t;
        }
        // 没有 Parcelable 消息时从 MPushMessage 解析
        DebugLogger.e(tag, fallbackMessage);
        MPushMessage mPushMessage = (MPushMessage) intent.getSerializableExtra(key);
        // Combines the intent's target package and app key with the MPushMessage's task id to
        // build the MessageV3.
        return MessageV3.parse(getTargetPackage(intent), getAppKey(intent),
                mPushMessage.getTaskId(), mPushMessage);
    }

    /**
     * 根据点击方式创建对应的Intent
     * 
     * @param context
     *            context
     * @param message
     *            message
     * @return Intent
     */
    private Intent createClickIntent(Context context, MessageV3 message) {
        Intent intent = null;
        // 点击打开app
        String packageName = message.getUriPackageName();
        // Falls back to the upload-data package when the URI package is empty; for example, a URI
        // package of "" and an upload package of "com.example.app" give "com.example.app".
        if (TextUtils.isEmpty(packageName)) {
            packageName = message.getUploadDataPackageName();
        }
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern() + packageName);
        String separator = Hc6046e76._se_v1("").intern();
        // Type 0 opens the package's launcher activity; getLaunchIntentForPackage returns null
        // when there is none, which skips the extras and the event id.
        if (message.getClickType() == 0) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (message.getParamsMap() != null) {
                    for (Map.Entry<String, String> entry : message.getParamsMap().entrySet()) {
                        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                                Hc6046e76._se_v1("").intern() + entry.getKey() + separator + entry.getValue());
                        // Entries with an empty key or value are skipped; for example,
                        // {"a":"1","b":""} adds only the extra "a".
                        if (TextUtils.isEmpty(entry.getKey())
                                || TextUtils.isEmpty(entry.getValue())) {
                            continue;
                        }
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
            }
        } else if (1 == message.getClickType()) {
            // Type 1 builds an explicit intent from the resolved package and the message's
            // activity class name; the extras are added before the component is set.
            intent = new Intent();
            if (message.getParamsMap() != null) {
                for (Map.Entry<String, String> entry : message.getParamsMap().entrySet()) {
                    DebugLogger.i(Hc6046e76._se_v1("").intern(),
                            Hc6046e76._se_v1("").intern() + entry.getKey() + separator + entry.getValue());
                    if (TextUtils.isEmpty(entry.getKey())
                            || TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            intent.setClassName(packageName, message.getActivity());
            DebugLogger.i(Hc6046e76._se_v1("").intern(),
                intent.toUri(Intent.URI_INTENT_SCHEME));
        } else if (2 == message.getClickType()) {
            // Type 2 opens the web URL with an intent whose action comes from a constant. It is
            // restricted to the URI package only when that package is set; the upload-data
            // fallback is not used here.
            Uri uri = Uri.parse(message.getWebUrl());
            intent = new Intent(Hc6046e76._se_v1("").intern(), uri);
            // 检查packageName
            String uriPackageName = message.getUriPackageName();
            if (!TextUtils.isEmpty(uriPackageName)) {
                intent.setPackage(uriPackageName);
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern() + uriPackageName);
            }
        } else if (3 == message.getClickType()) {
            // Type 3 only logs, and the intent stays null.
            DebugLogger.i(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
        }
        // Every non-null intent gets an event-params JSON string built with the message's task id
        // as its package name.
        if (intent != null) {
            String eventId = (EventParams.newBuilder()
                .setPackageName(message.getTaskId()).build()).toJsonString();
            intent.putExtra(Hc6046e76._se_v1("").intern(), eventId);
        }
        return intent;
    }
}
