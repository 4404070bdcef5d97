/*
 * Reads device facts through the app context stored in PushConfig, so that context must be set
 * before any getter runs. The id, screen, network and SIM readers catch any Throwable and return
 * null, so callers must accept null when the context is unset or a service is unavailable. The two
 * volatile flags are plain switches with no locking beyond volatility; another thread sees a
 * change at its next read.
 */
package com.igexin.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;

/** The device's id, model, screen and network, as the reports send them; device-side switches of the scheduler and the connection. */
public final class DeviceInfoProvider {
    /** Set where the scheduler must not use the alarm service. */
    public static volatile boolean alarmDisabled;
    /** Set where the connection's requests must not be run. */
    public static volatile boolean blocked;

    private DeviceInfoProvider() {
    }

    public static boolean isAlarmDisabled() {
        return alarmDisabled;
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static String getDeviceId() {
        try {
            // A null appContext throws here, and the catch turns that into null.
            return Settings.Secure.getString(PushConfig.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getScreenInfo() {
        try {
            DisplayMetrics metrics = PushConfig.appContext.getResources().getDisplayMetrics();
            // Width comes first, then height, joined by a separator string from StringDecoder.
            return metrics.widthPixels + StringDecoder._se_v1("").intern() + metrics.heightPixels;
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getNetworkInfo() {
        // Passes the stored app context; getNetworkType works with any context it is given.
        return getNetworkType(PushConfig.appContext);
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no active network the result is null, the same as a failed lookup; otherwise it
            // is the type name, such as WIFI or MOBILE.
            return info == null ? null : info.getTypeName();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getSimOperator() {
        try {
            TelephonyManager manager = (TelephonyManager) PushConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null context ends in the catch and yields null.
            return manager.getSimOperator();
        } catch (Throwable t) {
            return null;
        }
    }
}
