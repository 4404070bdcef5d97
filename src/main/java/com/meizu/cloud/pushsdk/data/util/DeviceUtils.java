package com.meizu.cloud.pushsdk.data.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.meizu.cloud.pushsdk.logging.DeviceIdUtils;

/** Device facts for reports: the device id (as {@link DeviceIdUtils} finds it) and the screen size. */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics == null ? null : new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
