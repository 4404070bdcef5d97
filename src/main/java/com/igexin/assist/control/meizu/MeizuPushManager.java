package com.igexin.assist.control.meizu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.assist.control.AbstractPushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.PackageSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meizu channel of the assist bridge: it receives the meizu push handlers' callbacks and hands the
 * push id on as the token, and the messages on as JSON, to the push core.
 */
public class MeizuPushManager extends AbstractPushManager implements PushHandler {

    public MeizuPushManager(Context context) {
        super(context);
    }

    @Override
    public boolean isSupport() {
        return MzSystemUtils.isPackageInstalled(context, MzSystemUtils.getMzPushServicePackageName(context));
    }

    @Override
    public String getBrandCode() {
        return StringDecoder._se_v1("").intern();
    }

    /**
     * A push id that has not expired is the token now; else the meizu push service is asked to register
     * this app, and its register status comes back through the meizu entry.
     */
    @Override
    public void register() {
        String packageName = context.getPackageName();
        String pushId = PackageSettings.getPushId(context, packageName);
        if (!TextUtils.isEmpty(pushId)
                && PackageSettings.getPushIdExpireTime(context, packageName) > System.currentTimeMillis() / 1000) {
            onToken(pushId);
            return;
        }
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setPackage(MzSystemUtils.getMzPushServicePackageName(context));
        intent.putExtra(StringDecoder._se_v1("").intern(), packageName);
        try {
            context.startService(intent);
        } catch (Exception e) {
            // the push service is not there
        }
    }

    /** Turns both kinds of meizu messages off for this app; the handlers then refuse them. */
    @Override
    public void turnOffPush(Context context) {
        PackageSettings.setNotificationMessageSwitch(context, context.getPackageName(), false);
        PackageSettings.setThroughMessageSwitch(context, context.getPackageName(), false);
    }

    /** The meizu channel has no silent hours. */
    @Override
    public void setSilentTime(Context context, int start, int end) {
    }

    private JSONObject message(String taskId, String payload) {
        JSONObject message = new JSONObject();
        try {
            message.put(StringDecoder._se_v1("").intern(), taskId);
            message.put(StringDecoder._se_v1("").intern(), payload);
        } catch (JSONException e) {
            // a null key cannot happen here
        }
        return message;
    }

    private void onPushMessage(MzPushMessage message) {
        onMessage(message(message.getTaskId(), message.getSelfDefineContentString()));
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        if (!TextUtils.isEmpty(status.getPushId())) {
            onToken(status.getPushId());
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    /** The older form of the register answer: the push id as text. */
    @Override
    public void onStringMessage(Context context, String message) {
        onToken(message);
    }

    @Override
    public void onThroughMessage(Context context, String message) {
    }

    @Override
    public void onThroughMessageWithParams(Context context, String message, String params) {
        onMessage(message(params, message));
    }

    @Override
    public void onBooleanMessage(Context context, boolean value) {
    }

    @Override
    public void onPassThroughMessage(Context context, MzPushMessage message) {
        onPushMessage(message);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        onPushMessage(message);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        onPushMessage(message);
    }

    @Override
    public void onAdvertisementClicked(Context context, MzPushMessage message) {
        onPushMessage(message);
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {
    }

    @Override
    public void configureNotificationBuilder(PushNotificationBuilder builder) {
    }
}
