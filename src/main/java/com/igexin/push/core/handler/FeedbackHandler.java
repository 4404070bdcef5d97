/*
 * Relays feedback about a message. When the type field matches, it reads the app id, task id,
 * message id, action id and timestamp. If the app id equals PushConfig.appId, it dispatches a
 * bundle coded 10010 that wraps a FeedbackCmdMessage coded 10006 through
 * PushManager2.dispatchBundle. Either way, it then broadcasts an intent from
 * PushManager2.createIntent with flat extras: code 10006 plus the five fields. Exceptions are
 * swallowed, and handle always returns true.
 */
package com.igexin.push.core.handler;

import android.content.Intent;
import android.os.Bundle;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushManager2;
import com.igexin.sdk.message.FeedbackCmdMessage;

import org.json.JSONObject;

public final class FeedbackHandler extends MessageHandler {


    @Override
    public final boolean handle(Object msg, JSONObject obj) {
        String timestampKey = StringDecoder._se_v1("");
        timestampKey = timestampKey.intern();
        String actionIdKey = StringDecoder._se_v1("");
        actionIdKey = actionIdKey.intern();
        String messageIdKey = StringDecoder._se_v1("");
        messageIdKey = messageIdKey.intern();
        String taskIdKey = StringDecoder._se_v1("");
        taskIdKey = taskIdKey.intern();
        String appIdKey = StringDecoder._se_v1("");
        appIdKey = appIdKey.intern();
        String typeKey = StringDecoder._se_v1("");
        typeKey = typeKey.intern();
        try {
            if (obj.has(typeKey) && obj.getString(typeKey).equals(StringDecoder._se_v1("").intern())) {
                // Each of these five reads throws if its key is absent. Nothing is then dispatched
                // or broadcast.
                String appid = obj.getString(appIdKey);
                String taskId = obj.getString(taskIdKey);
                String messageId = obj.getString(messageIdKey);
                String actionId = obj.getString(actionIdKey);
                long timeStamp = obj.getLong(timestampKey);
                SdkLog.log(StringDecoder._se_v1("").intern() + appid + StringDecoder._se_v1("").intern() + taskId
                        + StringDecoder._se_v1("").intern() + messageId);
                PushManager2 service = PushManager2.getInstance();
                // With PushConfig.appId null, or with a different app id, the in-process dispatch
                // is skipped but the broadcast below still happens.
                if (null != PushConfig.appId && PushConfig.appId.equals(appid)) {
                    Bundle b = new Bundle();
                    // The type key is reused as the bundle key for the numeric code, here and in
                    // the broadcast bundle.
                    b.putInt(typeKey, 10010);
                    String dataKey = StringDecoder._se_v1("");
                    dataKey = dataKey.intern();
                    b.putSerializable(dataKey, new FeedbackCmdMessage(taskId,
                            messageId, actionId, timeStamp, 10006));
                    service.dispatchBundle(b);
                }

                // The broadcast does not depend on the app id match above.
                Intent newIntent = PushManager2.createIntent();

                Bundle bundle = new Bundle();
                bundle.putInt(typeKey, 10006);
                bundle.putString(appIdKey, appid);
                bundle.putString(taskIdKey, taskId);
                bundle.putString(messageIdKey, messageId);
                bundle.putString(actionIdKey, actionId);
                bundle.putLong(timestampKey, timeStamp);

                newIntent.putExtras(bundle);
                // If sending fails here, the exception is swallowed. The in-process dispatch above
                // has already happened and stays done.
                PushConfig.context.sendBroadcast(newIntent);
            }
        } catch (Exception e) {
        }
        return true;
    }

}
