package com.igexin.push.protocol.message;

/** A data request of the client: its command, its rule bits, its key, and the body it carries. */
public class PushPacket extends DataMessage {
    public int rule;
    public int key;
    public String command;
    public String appId;
    public String body;
    public byte[] gzipData;
}
