package com.igexin.push.core.bean;

/** A message kept until the server acknowledges it. */
public class CachedMessage {
    public long id;
    public String content;
    public byte type;
    public long timestamp;
    public int retryCount;

    public CachedMessage(long id, String content, byte type, long timestamp) {
        this.id = id;
        this.content = content;
        this.type = type;
        this.timestamp = timestamp;
    }
}
