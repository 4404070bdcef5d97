package com.igexin.push.message;

/** A frame's body as the codec layers pass it: command, type, flags, options and payload. */
public final class Message2 {
    public int command;
    public byte type;
    public byte flags;
    public byte encMode;
    public byte options;
    public int length;
    public byte[] payload;

    public void setPayload(byte[] payload) {
        this.payload = payload;
        this.length = payload == null ? 0 : payload.length;
    }

    public void setBody(byte[] body) {
        setPayload(body);
    }
}
