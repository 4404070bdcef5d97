package com.igexin.push.core;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.sdk.PushService;

/** Names and message codes that the push core shares. */
public class CommonConstants {
    public static final String DEFAULT_SERVICE_CLASS = PushService.class.getName();
    public static final String pushServiceClassName = PushService.class.getName();
    public static final String defaultProcessName = StringDecoder._se_v1("").intern();
    /** The handler message that the login ack sends to the core. */
    public static final int MSG_CONNECTED = 1;
}
