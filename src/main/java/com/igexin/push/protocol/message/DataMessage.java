package com.igexin.push.protocol.message;

import com.igexin.push.message.BaseMessage;

/** One of the messages that may be sent before login: a data request of the client. */
public class DataMessage extends BaseMessage {
}
