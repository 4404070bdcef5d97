package com.igexin.push.core;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.extension.mod.PushTaskBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** The SDK's shared state and settings (the members that the connection side uses). */
public final class PushConfig {
    public static Context context;
    public static String clientId;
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
    public static int strikeCount;

    // The push core's identity, state and settings (part 2's members).
    public static final String LOG_PREFIX = StringDecoder._se_v1("").intern();
    public static Context appContext;
    public static String alias, appId, appKeySuffix, appVersion, assistToken, cachedClientId, cachedData,
            channel, channelId, clientTag, configTag, dataFilePath, dbKey, storageKey, deviceFlag, deviceId,
            endpoint, expectedAction, forwardAction, extra, feedbackAction, fileKey, filePrefix, keySeed,
            flaggedConfig, unflaggedConfig, idFilePath, imageCacheDir, lastVersion, latestConfig, savedConfig,
            logFilePrefix, markedToken, unmarkedToken, secretToken, publicToken, packageName, platform, prefKey,
            pushId, pushToken, randomKey, reportId, reportedVersion, sdkVersion, sendDate, serverAddress,
            serviceClassFile, serviceName, session, startExtra, statusValue, storedVersion, suffix, tagValue;
    public static String currentVersion = StringDecoder._se_v1("").intern();
    public static long behaviour, checkTime, cidSyncTime, configVersion, debugExpireTime, delayTimestamp,
            deviceInfoReportTime, lastBiUploadTime, lastHeartbeatTime, lastRefreshTime, lastSaveTime, lastSendTime,
            lastStatsTime, lastUploadTime, markerTime, savedTimestamp, sequence, timestamp, updateTime, uptime;
    public static int deviceInfoReportCount, feedbackCount, networkState, retryCount, retryLimit,
            screenState, sendCount;
    public static boolean authenticated, cidSynced, configLoaded, connectStarted, debugEnabled, idleCheckSubmitted,
            onlineNotified, pushTurnedOn = true, reconnectEnabled = true, reconnectSubmitted, stopped;
    public static byte[] secretKey, xorMask;
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static final Map<String, PushTaskBean> taskMap = new ConcurrentHashMap<>();
    public static final Map<String, Integer> notificationIdMap = new ConcurrentHashMap<>();
    public static final Map<String, Object> pendingMessages = new ConcurrentHashMap<>();
    public static final Map<String, Long> feedbackRecords = new ConcurrentHashMap<>();

    /** A new identity version: the client id is derived from it. */
    public static void applyTimestamp(long time) {
        timestamp = time;
        clientId = PreferenceUtils.hash(String.valueOf(time));
    }

    private PushConfig() {
    }
}
