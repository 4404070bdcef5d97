/*
 * Handles push-switch status intents. matches recognises them by action and push-data type.
 * parseSwitchStatus builds a PushSwitchStatus and, for one fixed status code, logs it and saves
 * its notification-message and through-message switches in PackageSettings. handleMessage forwards
 * the status to the PushHandler's onPushStatus.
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
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.util.PackageSettings;

public class SwitchStatusHandler extends BaseMessageHandler {
    public SwitchStatusHandler(Context context, PushHandler handler){
        super(context, handler);
    }

    @Override
    public int getFlag() {
        // Single-bit flag 2^8.
        return 256;
    }

    public void notifySwitchStatus(PushSwitchStatus pushSwitchStatus, BaseNotification notification){
        // A null handler or status is ignored.
        if(getHandler()!= null && pushSwitchStatus != null){
            getHandler().onPushStatus(getContext(),pushSwitchStatus);
        }
    }

    @Override
    public void handleMessage(Object message, BaseNotification notification) {
        notifySwitchStatus((PushSwitchStatus) message, notification);
    }

    @Override
    public boolean matches(Intent intent) {
        DebugLogger.i(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern());
        String pushAction = intent.getAction();
        // True only when the action and the push-data value both equal fixed strings.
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
        return parseSwitchStatus(intent);
    }

    public PushSwitchStatus parseSwitchStatus(Intent intent){
        // Uses the same text-then-serialized fallback as the other status handlers.
        String pushDataContent = intent.getStringExtra(Hc6046e76._se_v1("").intern());
        PushSwitchStatus pushSwitchStatus = null;
        if(!TextUtils.isEmpty(pushDataContent)){
            pushSwitchStatus = MessageParser.parsePushSwitchStatus(pushDataContent);
        }else{
            pushSwitchStatus =
                    (PushSwitchStatus)intent.getSerializableExtra(Hc6046e76._se_v1("").intern());
        }
        String code = pushSwitchStatus.getCode();
        // Only the fixed code persists the switches. The settings are keyed by the target package
        // read from the intent, not by this app's package name as in the register and alias
        // handlers.
        if(Hc6046e76._se_v1("").intern().equals(code)){
            String targetPackage = getTargetPackage(intent);
            String debugInfo = Hc6046e76._se_v1("").intern() + targetPackage
                    + Hc6046e76._se_v1("").intern() + pushSwitchStatus.toString();
            DebugLogger.e(Hc6046e76._se_v1("").intern(), debugInfo);
            // Each switch is stored separately, so this one status overwrites both flags for the
            // target package.
            PackageSettings.setNotificationMessageSwitch(getContext(),targetPackage,pushSwitchStatus.isSwitchNotificationMessage());
            PackageSettings.setThroughMessageSwitch(getContext(),targetPackage,pushSwitchStatus.isSwitchThroughMessage());
        }
        return pushSwitchStatus;
    }

}
