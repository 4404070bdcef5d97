package com.igexin.push.message;

/** A push message's send job; the scheduler gives it the highest priority. */
public class PushJob extends BaseMessage {
}
