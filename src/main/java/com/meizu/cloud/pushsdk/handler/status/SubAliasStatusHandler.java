/*
 * Handles alias-subscription status intents. matches recognises them by action and push-data type.
 * parseSubAliasStatus builds a SubAliasStatus and saves its alias in PushPreferences when the
 * status code equals a fixed value, and handleMessage forwards the status to the PushHandler's
 * onSubAliasStatus.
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
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.util.PushPreferences;

public class SubAliasStatusHandler extends BaseMessageHandler {

    public  SubAliasStatusHandler(Context context, PushHandler handler){
        super(context, handler);
    }

    /**
     * The alias is keyed by this app's own package name.
     */
    private void saveAlias(String alias){
        PushPreferences.saveAlias(getContext(), getContext().getPackageName(), alias);
    }

    @Override
    public int getFlag() {
        // Single-bit flag 2^12.
        return  4096;
    }

    public void notifySubAliasStatus(SubAliasStatus subAliasStatus, BaseNotification notification){
        // Nothing is forwarded when the handler or the status is null.
        if(getHandler()!= null && subAliasStatus != null){
            getHandler().onSubAliasStatus(getContext(),subAliasStatus);
        }
    }

    @Override
    public void handleMessage(Object message, BaseNotification notification) {
        notifySubAliasStatus((SubAliasStatus) message, notification);
    }

    @Override
    public boolean matches(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        String pushAction = intent.getAction();
        // Returns true only when the action and getPushData's value both equal the fixed strings.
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
        return parseSubAliasStatus(intent);
    }

    public SubAliasStatus parseSubAliasStatus(Intent intent){
        // A text extra parsed by MessageParser is preferred. An absent or empty one falls back to
        // the serialized extra.
        String pushDataContent = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        SubAliasStatus subAliasStatus = null;
        if(!TextUtils.isEmpty(pushDataContent)){
            subAliasStatus = MessageParser.parseSubAliasStatus(pushDataContent);
        }else{
            subAliasStatus =
                    (SubAliasStatus)intent.getSerializableExtra(Hc6046e76._se_v1("").intern());
        }
        String code = subAliasStatus.getCode();
        // The alias is saved only for a status whose code equals the fixed value. Other codes
        // return the status without storing anything.
        if(Hc6046e76._se_v1("").intern().equals(code)){
           saveAlias(subAliasStatus.getAlias());
        }
        return subAliasStatus;
    }

}
