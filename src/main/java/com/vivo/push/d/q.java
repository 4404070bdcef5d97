package com.vivo.push.d;

import com.vivo.push.model.UnvarnishedMessage;

/** Hands a pass-through message of d/p on to the app's callback. */
final class q implements Runnable {

    private final p handler;
    private final UnvarnishedMessage message;

    public q(p handler, UnvarnishedMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        if (handler.b != null) {
            handler.b.onTransmissionMessage(p.a(handler), message);
        }
    }
}
