/*
 * Reports push-message statistics by packing each event into a JSON array and handing it to
 * another app's service through an explicit Intent. Every public method only picks an event kind
 * and passes its arguments to send, whose array starts with the kind code followed by the
 * arguments in the order given. The target package comes from
 * MzSystemUtils.getMzPushServicePackageName, and a failure to start the service is logged and
 * swallowed, so callers never see it.
 */
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONArray;

/**
 * Message statistics: each event (its kind, then the package, device, task, sequence and push time it
 * concerns) goes as a JSON array to the vendor's push service, which collects and uploads them.
 */
public class StatsReporter {
    /**
     * The kind code is the array's first element and is how the receiving service tells events
     * apart, so these values must stay distinct and unchanged.
     */
    static final int REPORT = 1;
    static final int ARRIVAL = 2;
    static final int CLICK = 3;
    static final int TRACK_ARRIVAL = 4;
    static final int TRACK_CLICK = 5;
    static final int AD_PACKAGE_BLOCKED = 6;
    static final int AD_CLICK = 7;
    static final int MESSAGE_ARRIVED = 8;
    static final int NOTIFICATION_CLICK = 9;
    static final int THROUGH_MESSAGE = 10;
    static final int EVENT = 11;

    /**
     * Example: report(context, "p", "d", "t", "s", "12", 30L) builds the array
     * [1,"p","d","t","s","12",30] and sends its text as one extra.
     */
    private static void send(Context context, int kind, Object... values) {
        // put with an int stores a number, so the kind appears unquoted at index 0.
        JSONArray event = new JSONArray().put(kind);
        for (Object value : values) {
            event.put(value);
        }
        Intent intent = new Intent(Hc6046e76._se_v1("").intern());
        // setPackage makes the Intent explicit, so only the push service's package receives the
        // event.
        intent.setPackage(MzSystemUtils.getMzPushServicePackageName(context));
        intent.putExtra(Hc6046e76._se_v1("").intern(), event.toString());
        // startService can throw, for example when the system refuses a background service start;
        // the exception is logged and the event is dropped without a retry.
        try {
            context.startService(intent);
        } catch (Exception e) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
        }
    }

    /**
     * The five kinds from REPORT to TRACK_CLICK append delayMillis as the seventh element, after
     * pushTimestamp.
     */
    public static void report(Context context, String packageName, String deviceId, String taskId,
            String seqId, String pushTimestamp, long delayMillis) {
        send(context, REPORT, packageName, deviceId, taskId, seqId, pushTimestamp, delayMillis);
    }

    public static void reportArrival(Context context, String packageName, String deviceId, String taskId,
            String seqId, String pushTimestamp, long delayMillis) {
        send(context, ARRIVAL, packageName, deviceId, taskId, seqId, pushTimestamp, delayMillis);
    }

    public static void reportClick(Context context, String packageName, String deviceId, String taskId,
            String seqId, String pushTimestamp, long delayMillis) {
        send(context, CLICK, packageName, deviceId, taskId, seqId, pushTimestamp, delayMillis);
    }

    public static void trackArrival(Context context, String packageName, String deviceId, String taskId,
            String seqId, String pushTimestamp, long delayMillis) {
        send(context, TRACK_ARRIVAL, packageName, deviceId, taskId, seqId, pushTimestamp, delayMillis);
    }

    public static void trackClick(Context context, String packageName, String deviceId, String taskId,
            String seqId, String pushTimestamp, long delayMillis) {
        send(context, TRACK_CLICK, packageName, deviceId, taskId, seqId, pushTimestamp, delayMillis);
    }

    /**
     * The kinds from AD_PACKAGE_BLOCKED to THROUGH_MESSAGE send six elements and carry no delay.
     */
    public static void reportAdPackageBlocked(Context context, String packageName, String deviceId,
            String taskId, String seqId, String pushTimestamp) {
        send(context, AD_PACKAGE_BLOCKED, packageName, deviceId, taskId, seqId, pushTimestamp);
    }

    public static void reportAdvertisementClick(Context context, String packageName, String deviceId,
            String taskId, String seqId, String pushTimestamp) {
        send(context, AD_CLICK, packageName, deviceId, taskId, seqId, pushTimestamp);
    }

    public static void reportMessageArrived(Context context, String packageName, String deviceId,
            String taskId, String seqId, String pushTimestamp) {
        send(context, MESSAGE_ARRIVED, packageName, deviceId, taskId, seqId, pushTimestamp);
    }

    public static void reportNotificationClick(Context context, String packageName, String deviceId,
            String taskId, String seqId, String pushTimestamp) {
        send(context, NOTIFICATION_CLICK, packageName, deviceId, taskId, seqId, pushTimestamp);
    }

    public static void trackThroughMessage(Context context, String packageName, String deviceId,
            String taskId, String seqId, String pushTimestamp) {
        send(context, THROUGH_MESSAGE, packageName, deviceId, taskId, seqId, pushTimestamp);
    }

    /**
     * The order differs from the other kinds: index 1 is the event name, then the code, task id
     * and device id, so a reader cannot take index 1 as a package here.
     */
    public static void reportEvent(Context context, String event, int code, String taskId, String deviceId) {
        send(context, EVENT, event, code, taskId, deviceId);
    }
}
