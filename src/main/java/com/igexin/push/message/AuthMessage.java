package com.igexin.push.message;

/** Type 20: the server's answer to the login. */
public class AuthMessage extends BaseMessage {
    public static final int TYPE = 20;

    public int result = -1;

    public AuthMessage() {
        this.type = TYPE;
    }

    /** The first body byte is the result. */
    @Override
    public void deserialize(byte[] body) {
        result = body != null && body.length > 0 ? body[0] : -1;
    }
}
