package com.igexin.net.socket.manager.listener;

import java.net.Socket;

/** What the connect task reports. */
public interface ConnectionListener {
    void onConnected(Socket socket);

    void onError(Exception e);

    void onDone();

    void onClosed();

    default void onStart() {
    }
}
