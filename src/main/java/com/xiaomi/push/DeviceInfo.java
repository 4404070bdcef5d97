package com.xiaomi.push;

import android.os.Build;

import java.util.UUID;

/** What the statistics need of the device. */
public final class DeviceInfo {
    private static String deviceId;

    /** An id for this install, made once per process from the device's build. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.SERIAL).getBytes()).toString();
        }
        return deviceId;
    }

    /** Low-end devices wait longer before they write what they collected. */
    public static boolean useLongDelay() {
        return Runtime.getRuntime().availableProcessors() < 2;
    }
}
