package com.igexin.push.util;

import android.os.Build;

/** The ROM and CPU of the device, read once by collect() for the device-info report. */
public class DeviceInfoUtils {
    private static String romInfo;
    private static String cpuInfo;

    public static void collect() {
        romInfo = Build.DISPLAY;
        cpuInfo = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static String getRomInfo() {
        return romInfo;
    }

    public static String getCpuInfo() {
        return cpuInfo;
    }
}
