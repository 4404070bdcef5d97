package com.igexin.push.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.config.ConfigParser;
import com.igexin.push.config.ConfigStore;
import com.igexin.push.util.PushServiceHelper;
import com.igexin.sdk.GTIntentService;

/**
 * Tells the app what the push core did: online state, bind results and failures go, each as a
 * Bundle, to the app's GTIntentService.
 */
public class PushManager2 {
    private static final PushManager2 INSTANCE = new PushManager2();

    static final int ACTION_ONLINE_STATE = 10007;
    static final int ACTION_BIND = 10008;
    static final int ACTION_UNBIND = 10009;
    static final int ACTION_SEND_FAILED = 10011;
    static final int ACTION_CHANNEL = 10012;

    public static PushManager2 getInstance() {
        return INSTANCE;
    }

    /** The broadcast that reaches the app's receiver of this app id. */
    public static Intent createIntent() {
        Intent intent = new Intent(StringDecoder._se_v1("").intern() + PushConfig.appId);
        intent.setPackage(PushConfig.context.getPackageName());
        return intent;
    }

    private void notify(int action, String... values) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder._se_v1("").intern(), action);
        for (String value : values) {
            bundle.putString(StringDecoder._se_v1("").intern(), value);
        }
        dispatchBundle(bundle);
    }

    public void bind(String alias, String serial) {
        notify(ACTION_BIND, alias, serial);
    }

    public void unbind(String alias, String serial) {
        notify(ACTION_UNBIND, alias, serial);
    }

    /** Applies the server config that was kept from the last download. */
    public void loadConfig() {
        String config = ConfigStore.getInstance().get(StringDecoder._se_v1("").intern());
        if (config != null) {
            ConfigParser.parse(config, false);
        }
    }

    public void onOnline() {
        notifyOnline();
        PushConfig.onlineNotified = true;
    }

    /** The client left the offline mode: the app is told the state again at the next login. */
    public void clear() {
        PushConfig.onlineNotified = false;
    }

    public void notifyOnline() {
        notify(ACTION_ONLINE_STATE, String.valueOf(true));
    }

    public void notifyOffline() {
        notify(ACTION_ONLINE_STATE, String.valueOf(false));
    }

    public void notifySendFailed(String serial, String code) {
        notify(ACTION_SEND_FAILED, serial, code);
    }

    public void notifyDirectSendFailed(String serial, String code) {
        notify(ACTION_SEND_FAILED, serial, code);
    }

    public void notifyActionFailed(String serial, String code) {
        notify(ACTION_SEND_FAILED, serial, code);
    }

    public void sendToChannel(String appId, String secret, String token, String tenantId) {
        notify(ACTION_CHANNEL, appId, secret, token, tenantId);
    }

    /** Starts the app's GTIntentService with the bundle; nothing when the app declares none. */
    public void dispatchBundle(Bundle bundle) {
        Context context = PushConfig.context;
        ServiceInfo service = PushServiceHelper.findServiceForClass(context, GTIntentService.class).first;
        if (service == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, service.name);
        intent.putExtras(bundle);
        context.startService(intent);
    }
}
