package com.igexin.net.socket.manager;

import android.os.Message;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.net.socket.manager.listener.ConnectionListener;

import java.net.Socket;

/** Hands the connect task's results to the connection's handler. */
final class ConnectionAdapter implements ConnectionListener {
    private final SocketManager manager;

    ConnectionAdapter(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected(Socket socket) {
        Message msg = Message.obtain();
        msg.obj = socket;
        msg.what = HandlerMessages.SOCKET - 1;
        SocketManager.getHandler(manager).sendMessage(msg);
    }

    @Override
    public void onError(Exception e) {
        SdkLog.logText(Hc6046e76._se_v1("").intern() + e.toString());
        SocketManager.scheduleNext(manager);
    }

    @Override
    public void onDone() {
        SocketManager.getHandler(manager).sendEmptyMessage(HandlerMessages.RUN - 1);
    }

    @Override
    public void onClosed() {
        SocketManager.getHandler(manager).sendEmptyMessage(HandlerMessages.DISCONNECTED - 1);
    }
}
