package com.igexin.push.message;

/** The client's description that it sends to the server. */
public class MessageInfo extends BaseMessage {
    public long id;
}
