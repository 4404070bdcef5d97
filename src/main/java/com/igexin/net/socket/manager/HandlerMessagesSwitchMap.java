package com.igexin.net.socket.manager;

/** The case of {@link MessageHandler} for each code (code less one is the index). */
final class HandlerMessagesSwitchMap {
    // CONNECT 1, SOCKET 3, RUN 4, DISCONNECTED 4, CLOSE 5, RESUME 6, RESET 6
    static final int[] ordinals = {1, 3, 4, 4, 5, 6, 6};

    private HandlerMessagesSwitchMap() {
    }
}
