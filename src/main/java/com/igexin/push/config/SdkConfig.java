package com.igexin.push.config;

/** The SDK's switches and intervals, as the server's config sets them. */
public class SdkConfig {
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
}
