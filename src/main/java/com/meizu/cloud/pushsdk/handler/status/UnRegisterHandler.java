/*
 * Turns unregister intents into an UnRegisterStatus and hands it to the PushHandler. A matching
 * intent holds the status either as a string, which MessageParser parses, or as a serializable
 * extra that is used when the string is empty or missing. When the status reports success, parsing
 * also resets the push id stored for this app's package. As a result, parseMessage changes stored
 * settings as well as reading data. process casts its argument and forwards it only when both the
 * handler and the status are present.
 */
package com.meizu.cloud.pushsdk.handler.status;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.BaseMessageHandler;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.platform.message.MessageParser;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.cloud.pushsdk.util.PackageSettings;

public class UnRegisterHandler extends BaseMessageHandler {

    public UnRegisterHandler(Context context, PushHandler handler) {
        super(context, handler);
    }

    @Override
    public int getMessageType() {
        // Type code 1024 is the value reported for this handler.
        return 1024;
    }


    public void processUnRegister(UnRegisterStatus unRegisterStatus, BaseNotification baseNotification) {
        PushHandler pushHandler = getHandler();
        // Does nothing if no PushHandler is attached or parsing gave no status.
        if (pushHandler != null && unRegisterStatus != null) {
            pushHandler.onUnRegisterStatus(getContext(), unRegisterStatus);
        }
    }

    @Override
    public void process(Object pushMessage, BaseNotification baseNotification) {
        processUnRegister((UnRegisterStatus) pushMessage, baseNotification);
    }

    @Override
    public boolean canHandleIntent(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),Hc6046e76._se_v1("").intern());
        // Requires both the expected action and the expected task type from getPushData.
        if (Hc6046e76._se_v1("").intern().equals(intent.getAction())) {
            String taskType = getPushData(intent);
            if (Hc6046e76._se_v1("").intern().equals(taskType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseUnRegisterStatus(intent);
    }


    public UnRegisterStatus parseUnRegisterStatus(Intent intent) {
        // The string form takes priority; the serializable extra is read only when this string is
        // null or empty.
        String pushData = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        UnRegisterStatus unregiter = null;
        if (!TextUtils.isEmpty(pushData)) {
            unregiter = MessageParser.parseUnRegisterStatus(pushData);
        } else {
            unregiter = (UnRegisterStatus) intent.getSerializableExtra(Hc6046e76._se_v1("").intern());
        }
        // A successful unregister overwrites the stored push id for this package with an empty
        // string.
        if (unregiter.isUnRegisterSuccess()) {
            PackageSettings.setPushId(getContext(), "", getContext().getPackageName());
        }
        return unregiter;
    }
}
