package com.igexin.push.message;

/** Type 97: a server action. */
public class ActionPacket extends BaseMessage {
    public static final int TYPE = 97;

    public int code = -1;

    public ActionPacket() {
        this.type = TYPE;
    }

    /** The first body byte is the action code. */
    @Override
    public void deserialize(byte[] body) {
        code = body != null && body.length > 0 ? body[0] : -1;
    }
}
