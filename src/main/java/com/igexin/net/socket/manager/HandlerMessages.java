package com.igexin.net.socket.manager;

/**
 * The connection's handler messages. A message is posted as its code less one; the handler
 * maps it back with {@link #codes()} and {@link HandlerMessagesSwitchMap#ordinals}.
 * The connection actions that reach the controller share codes with the events that cause
 * them: a connect gives the service action, a reset the client action.
 */
public final class HandlerMessages {
    public static final int CONNECT = 1;
    public static final int SOCKET = 2;
    public static final int RUN = 3;
    public static final int DISCONNECTED = 4;
    public static final int CLOSE = 5;
    public static final int RESUME = 6;
    public static final int RESET = 7;
    public static final int ACTION = RESET;
    public static final int ACTION_SERVICE = CONNECT;
    public static final int ACTION_CLIENT = RESET;

    private static final int[] CODES = {CONNECT, SOCKET, RUN, DISCONNECTED, CLOSE, RESUME, RESET};

    private HandlerMessages() {
    }

    public static int[] codes() {
        return CODES.clone();
    }
}
