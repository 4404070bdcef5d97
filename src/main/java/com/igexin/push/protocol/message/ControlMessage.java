package com.igexin.push.protocol.message;

import com.igexin.push.message.BaseMessage;

/** One of the messages that may be sent before login: a control request of the client. */
public class ControlMessage extends BaseMessage {
}
