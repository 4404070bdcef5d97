/*
 * Relays a SocketReader's outcome to its SocketManager. Normal completion posts a message on the
 * manager's handler, while an error is logged and then either escalated to the push dispatcher as
 * fatal or answered with another connection attempt.
 */
package com.igexin.net.socket.manager;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.net.socket.manager.listener.ReadListener;
import com.igexin.push.protocol.PushDispatcher;

final class ReaderListener implements ReadListener {
    public final SocketManager manager;

    public ReaderListener(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDone() {
        SocketManager.getHandler(manager).sendEmptyMessage(HandlerMessages.RUN - 1);
    }

    @Override
    public final void onError(Exception e) {
        SdkLog.logText(Hc6046e76._se_v1("").intern() + e.toString());
        // Only an exception whose message equals one fixed string counts as fatal; a null message
        // always falls through to a retry.
        if (e.getMessage() != null && e.getMessage().equals(Hc6046e76._se_v1("").intern())) {
            PushDispatcher.Holder.getInstance().onFatalError();
        } else {
            SocketManager.scheduleNext(manager);
        }
    }

    @Override
    public final void onClosed() {
    }
}
