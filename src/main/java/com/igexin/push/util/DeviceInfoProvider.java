package com.igexin.push.util;

/** Device-side switches of the scheduler and the connection. */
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
}
