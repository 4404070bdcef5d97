/*
 * Builds a snapshot of device and app data for the device-info report. The constructor fills every
 * field once, from Android's Build constants, the default locale, static values in PushConfig and
 * calls to DeviceInfoProvider, so fresh values need a new instance.
 */
package com.igexin.push.core.bean;

import android.os.Build;

import com.igexin.push.core.PushConfig;
import com.igexin.push.util.DeviceInfoProvider;

import java.util.Locale;

/** The device's data as the device-info report sends it, taken when it is created. */
public class DeviceInfo {
    public long reportTime;
    public String model;
    public String brand;
    public String osVersion;
    public String romVersion;
    public String deviceId;
    public String networkType;
    public String sdkVersion;
    public String appVersion;
    public String packageName;
    public String channel;
    public String resolution;
    public String language;
    public String deviceToken;

    public DeviceInfo() {
        // Epoch milliseconds, taken before the other values are read.
        reportTime = System.currentTimeMillis();
        model = Build.MODEL;
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
        romVersion = Build.DISPLAY;
        deviceId = DeviceInfoProvider.getDeviceId();
        // Passes the app context kept in PushConfig.
        networkType = DeviceInfoProvider.getNetworkType(PushConfig.appContext);
        sdkVersion = PushConfig.sdkVersion;
        appVersion = PushConfig.appVersion;
        packageName = PushConfig.packageName;
        channel = PushConfig.channel;
        resolution = DeviceInfoProvider.getScreenInfo();
        language = Locale.getDefault().getLanguage();
        // Holds the token that PushConfig has when the snapshot is built; a later token change
        // does not reach this instance.
        deviceToken = PushConfig.pushToken;
    }
}
