/*
 * Handles tag-subscription status intents. matches recognises them by action and push-data type,
 * parseSubTagsStatus builds a SubTagsStatus from a text or serialized extra, and handleMessage
 * forwards it to the PushHandler's onSubTagsStatus. Unlike the alias and switch handlers, parsing
 * here stores nothing.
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
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;

public class SubTagsStatusHandler extends BaseMessageHandler {

    public SubTagsStatusHandler(Context context, PushHandler handler){
        super(context, handler);
    }

    @Override
    public int getFlag() {
        // Single-bit flag 2^11.
        return  2048;
    }

    public void notifySubTagsStatus(SubTagsStatus subTagsStatus, BaseNotification notification){
        // Skipped when either the handler or the status is null.
        if(getHandler()!= null && subTagsStatus != null){
            getHandler().onSubTagsStatus(getContext(),subTagsStatus);
        }
    }

    @Override
    public void handleMessage(Object message, BaseNotification notification) {
        notifySubTagsStatus((SubTagsStatus) message, notification);
    }

    @Override
    public boolean matches(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        String pushAction = intent.getAction();
        // Both checks must pass for true. A different action or push-data value yields false.
        if(Hc6046e76._se_v1("").intern().equals(pushAction)){
            String pushData = getPushData(intent);
            if(Hc6046e76._se_v1("").intern().equals(pushData)){
                return true;
            }
        }
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseSubTagsStatus(intent);
    }

    public SubTagsStatus parseSubTagsStatus(Intent intent){
        String pushDataContent = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        SubTagsStatus subTagsStatus = null;
        // A non-empty text extra wins. Otherwise the serialized extra is cast, and null is
        // returned when neither extra is present.
        if(!TextUtils.isEmpty(pushDataContent)){
            subTagsStatus = MessageParser.parseSubTagsStatus(pushDataContent);
        }else{
            subTagsStatus =
                    (SubTagsStatus) intent.getSerializableExtra(Hc6046e76._se_v1("").intern());
        }
        return subTagsStatus;
    }

}
