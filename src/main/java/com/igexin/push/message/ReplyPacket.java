package com.igexin.push.message;

/** Type 0: the heartbeat reply (no body). */
public class ReplyPacket extends BaseMessage {
    public static final int TYPE = 0;

    public ReplyPacket() {
        this.type = TYPE;
    }
}
