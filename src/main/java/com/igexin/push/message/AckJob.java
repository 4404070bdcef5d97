package com.igexin.push.message;

/** Type 5: the server's acknowledgement; the first body byte 0 means success. */
public class AckJob extends BaseMessage {
    public static final int TYPE = 5;
    public boolean success;

    public AckJob() {
        this.type = TYPE;
    }

    @Override
    public void deserialize(byte[] body) {
        success = body != null && body.length > 0 && body[0] == 0;
    }
}
