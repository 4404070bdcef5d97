/*
 * Handles plain string push messages. matches accepts an intent whose action and push-data value
 * equal fixed strings, parseString reads one string extra, and handleMessage forwards that string
 * to the PushHandler's onStringMessage.
 */
package com.meizu.cloud.pushsdk.handler.status;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BaseMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;

public class StringMessageHandler extends BaseMessageHandler {

    public StringMessageHandler(Context context, PushHandler handler) {
        super(context, handler);
    }

    @Override
    public int getFlag() {
        // Single-bit flag 2^14 for this handler.
        return 16384;
    }

    @Override
    public void handleMessage(Object message, BaseNotification notification) {
        notifyString((String) message, notification);
    }

    public void notifyString(String message, BaseNotification notification) {
        // A missing extra parses to null, and a null message is dropped without calling the
        // handler.
        if (getHandler() != null && message != null)
            getHandler().onStringMessage(getContext(), message);
    }

    @Override
    public boolean matches(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        String pushAction = intent.getAction();
        // Both the action and the push-data type must match, or the result is false.
        if (!Hc6046e76._se_v1("").intern().equals(pushAction)) {
            return false;
        }
        String pushData = getPushData(intent);
        if (Hc6046e76._se_v1("").intern().equals(pushData))
            return true;
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseString(intent);
    }

    public String parseString(Intent intent) {
        String content = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        return content;
    }

}
