package com.igexin.push.connection;

import com.igexin.push.message.BaseMessage;

/** Takes what the long connection delivers: messages of the server, and connection events. */
public interface MessageListener {
    boolean handle(BaseMessage message);

    boolean dispatch(Object event);
}
