package com.igexin.push.config;

/** The rules of the environment checks and the quiet hours, as the server sets them. */
public class PushSettings {
    public static String installedPackages;
    public static String systemProperties;
    public static String blockedPrefixes;
    public static String blockedKeywords;
    public static String deviceRules;
    public static String brandSdkRange;
    public static int quietHoursStart;
    public static int quietHoursDuration;
    /** Until this time the server has paused the push. */
    public static long expiryTime;
}
