package com.igexin.push.message;

import com.igexin.push.protocol.message.PushPacket;

/** A push message's send job; the scheduler gives it the highest priority. */
public class PushJob extends PushPacket {
}
