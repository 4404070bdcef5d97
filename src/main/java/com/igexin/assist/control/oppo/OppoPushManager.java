package com.igexin.assist.control.oppo;

import android.content.Context;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import com.heytap.mcssdk.PushService;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;
import com.igexin.assist.control.AbstractPushManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The heytap push channel: registers through the heytap PushService and receives its callbacks. */
public class OppoPushManager extends AbstractPushManager implements ICallBackResultService, IDataMessageCallBackService {

    public OppoPushManager(Context context) {
        super(context);
    }

    /** The channel is there on the brand's devices. */
    @Override
    public boolean isSupport() {
        return Hc6046e76._se_v1("").intern().equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public String getBrandCode() {
        return Hc6046e76._se_v1("").intern();
    }

    @Override
    public void register() {
        PushService.getInstance().register(context, this, this);
    }

    /** The heytap files give no way to turn push off. */
    @Override
    public void turnOffPush(Context context) {
    }

    /** The heytap files give no quiet hours. */
    @Override
    public void setSilentTime(Context context, int start, int end) {
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        if (responseCode == 0) {
            onToken(registerID);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
    }

    @Override
    public void onError(int errorCode, String message) {
    }

    @Override
    public void processMessage(Context context, DataMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put(Hc6046e76._se_v1("").intern(), message.getTaskID());
        } catch (JSONException e) {
            // an empty key: the message goes on without its task id
        }
        onMessage(json);
    }
}
