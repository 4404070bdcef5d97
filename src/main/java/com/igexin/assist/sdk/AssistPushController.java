package com.igexin.assist.sdk;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.assist.control.AbstractPushManager;
import com.igexin.assist.control.meizu.MeizuPushManager;
import com.igexin.assist.control.oppo.OppoPushManager;
import com.igexin.assist.control.vivo.VivoPushManager;
import com.igexin.assist.control.xiaomi.XiaomiPushManager;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.store.SharedPrefJsonStore;
import com.igexin.sdk.main.FeedbackImpl;

import org.json.JSONObject;

/**
 * Holds the push manager of the vendor that this device is set for, and takes what the vendor
 * channels deliver on to the push core.
 */
public class AssistPushController {

    private static final AssistPushController INSTANCE = new AssistPushController();

    public AbstractPushManager pushManager;

    public static AssistPushController getInstance() {
        return INSTANCE;
    }

    /** Picks the first vendor manager whose channel is there, and registers through it. */
    public void init(Context context) {
        for (AbstractPushManager candidate : createManagers(context)) {
            if (candidate.isSupport()) {
                pushManager = candidate;
                candidate.register();
                return;
            }
        }
    }

    // One entry per vendor channel that the app carries.
    AbstractPushManager[] createManagers(Context context) {
        return new AbstractPushManager[] {
                new MeizuPushManager(context), new VivoPushManager(context), new OppoPushManager(context),
                new XiaomiPushManager(context),
        };
    }

    /** Keeps the vendor's token where the device-info report reads it, and reports it when online. */
    public void deliverToken(String brandCode, String token) {
        PreferenceUtils.putString(PushConfig.assistToken, brandCode + StringDecoder._se_v1("").intern() + token);
        if (PushConfig.online) {
            PushMessageHandler.getInstance().reportDeviceInfo();
        }
    }

    /** Feeds the message back to the server now, or keeps it until the next login sends it. */
    public void deliverMessage(String brandCode, JSONObject message) {
        String actionKey = StringDecoder._se_v1("").intern();
        if (PushConfig.online) {
            FeedbackImpl.getInstance().feedbackMultiBrandMessageAction(message, message.optString(actionKey));
        } else {
            new SharedPrefJsonStore(PushConfig.context)
                    .put(brandCode + message.optString(StringDecoder._se_v1("").intern()), message);
        }
    }
}
