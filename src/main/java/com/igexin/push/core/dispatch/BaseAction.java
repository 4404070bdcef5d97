package com.igexin.push.core.dispatch;

/** Handles one type of message from the server; PushMessageHandler keeps one per type. */
public abstract class BaseAction {

    /** Handles the message; true when it was taken. */
    public boolean handle(Object message) {
        return false;
    }

    public boolean isAsync() {
        return false;
    }

    public abstract void init();

    public abstract void reset();
}
