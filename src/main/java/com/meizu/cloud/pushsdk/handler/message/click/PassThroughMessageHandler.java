/*
 * Delivers pass-through messages straight to the PushHandler's onPassThroughMessage. Unlike the
 * click handlers, display makes no report, starts no activity and makes no afterDisplay call.
 * isMessageIntent matches on the action and the push-data type, and parseMessage prefers a
 * serialized string extra before falling back to a parcelable one.
 */
package com.meizu.cloud.pushsdk.handler.message.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageSerializer;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BaseMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;

/**
 * 透传消息
 */
public class PassThroughMessageHandler extends BaseMessageHandler {
    public PassThroughMessageHandler(Context context, PushHandler handler) {
        super(context, handler);
    }

    @Override
    public int getMessageType() {
        // The message type code for pass-through messages is 131072 (2^17).
        return 131072;
    }

    public void displayMessage(MessageV3 messageV3, BaseNotification notification) {
        // The message is dropped without a log when there is no handler or the parsed message is
        // null.
        if (getHandler() != null && messageV3 != null) {
            getHandler().onPassThroughMessage(getContext(),(MzPushMessage.fromMessageV3(messageV3)));
        }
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
        // Calling equals on the constant makes a null action yield false instead of throwing.
        if (Hc6046e76._se_v1("").intern().equals(action)) {
            String type = getPushData(intent);
            if (Hc6046e76._se_v1("").intern().equals(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseMessage3(intent);
    }

    /**
     * 解析透传消息体
     */
    public MessageV3 parseMessage3(Intent intent) {
        // A non-empty string is deserialized; otherwise the parcelable extra is returned, which is
        // null when it is absent.
        String messageString = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        if (!TextUtils.isEmpty(messageString)) {
            return MessageSerializer.deserialize(messageString);
        } else {
            return intent.getParcelableExtra(Hc6046e76._se_v1("").intern());
        }
    }
}
