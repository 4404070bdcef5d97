package com.igexin.push.core;

import android.content.Context;

/** The SDK's shared state and settings (the members that the connection side uses). */
public final class PushConfig {
    public static Context context;
    public static String clientId;
    public static String sessionId;
    public static String primaryXfrList;
    public static String secondaryXfrList;
    /** Logged in on the long connection: the heartbeat is sent only then, reconnects only when not. */
    public static volatile boolean online;
    public static volatile boolean networkConnected;
    public static boolean sdkEnabled = true;
    public static boolean pushEnabled = true;
    public static boolean serviceReady;
    public static boolean configured;
    public static boolean registered;
    public static boolean autoConnect = true;
    public static boolean offline;
    public static boolean logEnabled;
    public static boolean logToFile;
    public static long logExpireTime;
    public static long reconnectDelay;
    public static long backoffMillis;
    public static long lastSyncTime;
    public static long lastHeartbeat;
    public static int strikeCount;

    private PushConfig() {
    }
}
