package com.igexin.push.core.handler;

import org.json.JSONObject;

/** Handles one kind of JSON command that the server sends. */
public abstract class MessageHandler {
    public abstract boolean handle(Object msg, JSONObject obj);
}
