package com.igexin.push.core;

/** The connection's state, and the keep-alive interval that goes with it. */
public final class StateManager {
    private static final StateManager INSTANCE = new StateManager();
    /** The keep-alive interval, in milliseconds. */
    public static long intervalMillis = 240000L;
    private volatile State state = State.STOPPED;

    public enum State {
        STOPPED, NETWORK_CHANGED, CONNECTED, ONLINE
    }

    private StateManager() {
    }

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** The heartbeat reply came: the state moves on. */
    public void transition(State state) {
        setState(state);
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
