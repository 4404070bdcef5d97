package com.igexin.assist.control;

import android.content.Context;

import com.igexin.assist.sdk.AssistPushController;

import org.json.JSONObject;

/**
 * The app's side of one vendor push channel: it registers through that vendor's entry and hands
 * the token and the messages that the vendor delivers on to the push core.
 */
public abstract class AbstractPushManager {

    protected final Context context;

    protected AbstractPushManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Whether the vendor's push channel is there on this device. */
    public abstract boolean isSupport();

    public abstract String getBrandCode();

    /** Registers with the vendor's push entry; the token arrives later through {@link #onToken}. */
    public abstract void register();

    public abstract void turnOffPush(Context context);

    public abstract void setSilentTime(Context context, int start, int end);

    /** The vendor gave a token: the push core reports it with the device's data. */
    protected void onToken(String token) {
        AssistPushController.getInstance().deliverToken(getBrandCode(), token);
    }

    /** The vendor delivered, showed or had a message clicked: the push core feeds it back. */
    protected void onMessage(JSONObject message) {
        AssistPushController.getInstance().deliverMessage(getBrandCode(), message);
    }
}
