package com.vivo.push.sdk;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.List;

/** What the push SDK hands on to the app (the igexin assist bridge receives it). */
public interface PushMessageCallback {

    /** A notification arrived; true when the app showed it itself. */
    boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message);

    /** Whether the SDK may load a notification's pictures over the network. */
    boolean isAllowNet(Context context);

    void onTransmissionMessage(Context context, UnvarnishedMessage message);

    void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    void onAliasResult(Context context, int code, List<String> added, List<String> deleted, String requestId);

    void onTagResult(Context context, int code, List<String> added, List<String> deleted, String requestId);
}
