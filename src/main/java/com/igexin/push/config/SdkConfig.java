package com.igexin.push.config;

/** SDK settings that the server may change. */
public final class SdkConfig {
    /** How often the polling timer wakes the connection check, in milliseconds. */
    public static long pollingInterval = 604800000L;
    /** The largest HTTP request body, in KB. */
    public static int maxHttpPayloadKb = 1024;

    private SdkConfig() {
    }
}
