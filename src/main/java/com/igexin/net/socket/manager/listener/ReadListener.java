package com.igexin.net.socket.manager.listener;

/** What the socket reader reports when it ends. */
public interface ReadListener {
    void onDone();

    void onError(Exception e);

    void onClosed();
}
