/*
 * Mirrors the callback into field b whenever setCallback runs, and exposes the base's signature
 * check and notify state under short names.
 */
package com.vivo.push.d;

import com.vivo.push.handler.BaseCommandHandler;
import com.vivo.push.sdk.PushMessageCallback;

import java.security.PublicKey;

/** BaseCommandHandler under the names that the receive handlers of this package use. */
public abstract class z extends BaseCommandHandler {

    public PushMessageCallback b;

    public z(com.vivo.push.o command) {
        super((com.vivo.push.PushCommand2) command);
    }

    @Override
    public void setCallback(PushMessageCallback callback) {
        super.setCallback(callback);
        // b changes only here, so it matches the base's callback only while every change goes
        // through this override.
        this.b = callback;
    }

    public final boolean a(PublicKey publicKey, String content, String signature) {
        return verifySignature(publicKey, content, signature);
    }

    public final int b() {
        return getNotifyState();
    }
}
