/*
 * Connects the vivo push SDK to the push core. register sets up PushManager2 with this object as
 * its callback, sends a client-info command for this package, and passes on a stored register id
 * at once as the token. Transparent messages and clicked notifications come back through the
 * callback and go to onMessage as JSON. Alias and tag results are ignored.
 */
package com.igexin.assist.control.vivo;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.assist.control.AbstractPushManager;
import com.vivo.push.PushManager2;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command.ClientInfoCommand;
import com.vivo.push.model.RegisterInfo;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.AppPermissionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The vivo push channel: registers through the vivo SDK and receives its callbacks. */
public class VivoPushManager extends AbstractPushManager implements PushMessageCallback {

    public VivoPushManager(Context context) {
        super(context);
    }

    /** The channel is there when the device has the vivo push service. */
    @Override
    public boolean isSupport() {
        return AppPermissionUtils.getRegisterInfo(context) != null;
    }

    @Override
    public String getBrandCode() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public void register() {
        PushManager2 manager = PushManager2.getInstance();
        manager.init(context);
        manager.setCallback(this);
        manager.sendCommand(new ClientInfoCommand(true, context.getPackageName()));
        // Only a register id that is already stored and not empty is passed on here; when none is
        // stored, this method delivers no token.
        RegisterInfo info = AppPermissionUtils.getRegisterInfo(context);
        if (info != null && !TextUtils.isEmpty(info.getRegId())) {
            onToken(info.getRegId());
        }
    }

    @Override
    public void turnOffPush(Context context) {
        // Uses the context passed in, not the stored application context.
        ClientConfigManagerImpl.getInstance(context).clearPush();
    }

    /** The vivo files give no quiet hours. */
    @Override
    public void setSilentTime(Context context, int start, int end) {
    }

    /** The SDK shows the notification itself. */
    @Override
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        return false;
    }

    @Override
    public boolean isAllowNet(Context context) {
        return true;
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // If the message or its payload cannot be turned into a JSON object, an empty object is
        // delivered instead, so every transparent message still reaches onMessage.
        try {
            onMessage(new JSONObject(message.unpackToJson()));
        } catch (JSONException | NullPointerException e) {
            onMessage(new JSONObject());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        // Null params are delivered as an empty object.
        onMessage(message.getParams() == null ? new JSONObject() : new JSONObject(message.getParams()));
    }

    @Override
    public void onAliasResult(Context context, int code, List<String> added, List<String> deleted, String requestId) {
    }

    @Override
    public void onTagResult(Context context, int code, List<String> added, List<String> deleted, String requestId) {
    }
}
