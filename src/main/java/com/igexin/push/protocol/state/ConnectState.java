package com.igexin.push.protocol.state;

/** Which address of the list the next connect tries; -1 starts from the first. */
public final class ConnectState {
    public static int retryIndex = -1;

    private ConnectState() {
    }
}
