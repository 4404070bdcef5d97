package com.igexin.push.config;

/** SDK settings that the server may change: switches and intervals. */
public final class SdkConfig {
    /** How often the polling timer wakes the connection check, in milliseconds. */
    public static long pollingInterval = 604800000L;
    /** The largest HTTP request body, in KB. */
    public static int maxHttpPayloadKb = 1024;
    public static boolean uriFeedbackEnabled = true;
    public static boolean silentTimeEnabled = true;
    public static boolean customIntervalEnabled = true;
    public static boolean dataUploadEnabled = true;
    public static boolean heartbeatIntervalEnabled = true;
    public static boolean feedbackEnabled = true;
    public static boolean uploadActionEnabled = true;
    public static int customInterval;
    public static int heartbeatInterval;
    public static int checkInterval;
    /** How often a cached message is resent before it is dropped. */
    public static int cacheRetryLimit = 3;

    private SdkConfig() {
    }
}
