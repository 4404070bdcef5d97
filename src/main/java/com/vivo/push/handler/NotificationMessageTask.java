/*
 * Carries one clicked notification and, when run, passes it to the handler's callback together
 * with the handler's context.
 */
package com.vivo.push.handler;

import com.vivo.push.model.UPSNotificationMessage;

/** Hands a clicked notification on to the app's callback. */
final class NotificationMessageTask implements Runnable {

    private final SkipMessageHandler handler;
    private final UPSNotificationMessage message;

    public NotificationMessageTask(SkipMessageHandler handler, UPSNotificationMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        // Read at run time, so with no callback set the click is dropped without a log.
        if (handler.callback != null) {
            handler.callback.onNotificationMessageClicked(SkipMessageHandler.getContext(handler), message);
        }
    }
}
