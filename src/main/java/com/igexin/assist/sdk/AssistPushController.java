package com.igexin.assist.sdk;

import android.content.Context;

import com.igexin.assist.control.AbstractPushManager;
import com.igexin.assist.control.meizu.MeizuPushManager;
import com.igexin.assist.control.oppo.OppoPushManager;
import com.igexin.assist.control.vivo.VivoPushManager;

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
        };
    }

    public void deliverToken(String brandCode, String token) {
    }

    public void deliverMessage(String brandCode, JSONObject message) {
    }
}
