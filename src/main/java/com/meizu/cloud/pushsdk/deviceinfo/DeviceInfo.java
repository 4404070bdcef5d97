/*
 * Collects a snapshot of device and app properties into three maps when a DeviceInfo is built:
 * string fields for build data, language, device id and screen size, object fields for package and
 * version data plus a receiver flag, and extra fields for the network type. All collection happens
 * in the private constructor, reached through Builder.build(). Build properties are always
 * gathered, while every step needing a Context is skipped when the builder has none. The put
 * helpers drop null or empty values, so a key is present only when its value was obtained.
 */
package com.meizu.cloud.pushsdk.deviceinfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.data.util.DeviceUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * information for device
 */
public class DeviceInfo {

    private static final String TAG;
    /**
     * Holds only non-empty string values, except the resolution entry, which putResolution writes
     * without any emptiness check.
     */
    private final HashMap<String,String> stringFields = new HashMap<>();
    private final HashMap<String, Object> objectFields = new HashMap<>();
    private final HashMap<String, Object> extraFields = new HashMap<>();

    static {
        TAG = "";
    }

    private DeviceInfo(Builder builder) {
        putBuildInfo();
        if (builder.getContext() != null) {
            putDeviceId(builder.getContext());
            putScreenResolution(builder.getContext());

            putNetworkType(builder.getContext());
            putAppInfo(builder.getContext());
        }

        DebugLogger.i(TAG, Hc6046e76._se_v1("").intern());
    }



    private void putResolution(String resolutionKey, int w, int h) {
        // For a 1080 by 2340 screen the value is "1080", then the separator string, then "2340";
        // width always comes first.
        String screen = w + Hc6046e76._se_v1("").intern() + h;
        stringFields.put(resolutionKey,screen);
    }

    private void putObject(String key, Object value) {
        // Empty keys, null values and empty strings are dropped, but other values are kept, so an
        // Integer 0 such as hasReceiver is still stored.
        if (!TextUtils.isEmpty(key) && value != null) {
            if(value instanceof String && ((String)value).isEmpty()) {
                return;
            }
            objectFields.put(key, value);
        }
    }

    private void putString(String key, String value) {
        // A null or empty value is skipped, so a blank Build.DISPLAY, for example, leaves its key
        // absent rather than mapped to an empty string.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) ) {
            stringFields.put(key,value);
        }
    }

    private void putDeviceId(Context context) {
        String deviceId = DeviceUtils.getDeviceId(context);
        putString(Hc6046e76._se_v1("").intern(),deviceId);
    }

    private void putExtra(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if(value instanceof String && ((String)value).isEmpty()) {
                return;
            }
            extraFields.put(key, value);
        }
    }

    private void putNetworkType(Context context) {
        String networkType = MzSystemUtils.getNetWorkType(context);
        putExtra(Hc6046e76._se_v1("").intern(),networkType);
    }

    private void putBuildInfo() {
        String productBrand = Build.BRAND;
        putString(Hc6046e76._se_v1("").intern(),productBrand);

        String productModel = Build.MODEL;
        putString(Hc6046e76._se_v1("").intern(),productModel);

        String osVersion = Build.VERSION.RELEASE;
        putString(Hc6046e76._se_v1("").intern(),osVersion);

        String firmWareVersion = Build.DISPLAY;
        putString(Hc6046e76._se_v1("").intern(),firmWareVersion);

        String languageCode = MzSystemUtils.getCurrentLanguage();
        putString(Hc6046e76._se_v1("").intern(),languageCode);
    }

    private void putAppInfo(Context context) {
        String packageName = context.getPackageName();
        putObject(Hc6046e76._se_v1("").intern(),packageName);

        String appVersion = MzSystemUtils.getAppVersionName(context);
        putObject(Hc6046e76._se_v1("").intern(),appVersion);

        // If the version code comes back null, putObject drops it rather than storing null.
        Integer versionCode = MzSystemUtils.getAppVersionCode(context);
        putObject(Hc6046e76._se_v1("").intern(),versionCode);
        // 1 if the app declares the receiver, else 0
        String appReceiverName = context.getPackageName();
        // The lookup uses the app's own package name, and any non-empty result from findReceiver
        // counts as present.
        Integer hasReceiver = TextUtils.isEmpty(MzSystemUtils.findReceiver(context
                ,Hc6046e76._se_v1("").intern(),appReceiverName)) ? 0:1;
        putObject(Hc6046e76._se_v1("").intern(),hasReceiver);
    }

    public Map<String,String> getStringFields() {
        // Returns the live map rather than a copy, so changes by the caller or a later
        // putScreenResolution call show through.
        return stringFields;
    }

    public void putScreenResolution(Context context) {
        Point screenResolution = DeviceUtils.getScreenSize(context);
        // A null size leaves the resolution key unset and only logs an error.
        if(screenResolution != null) {
            int width = screenResolution.x;
            int height = screenResolution.y;
            putResolution(Hc6046e76._se_v1("").intern(),width, height);
        } else {
            DebugLogger.e(TAG,Hc6046e76._se_v1("").intern());
        }
    }

    public Map<String, Object> getObjectFields() {
        return objectFields;
    }

    public Map<String, Object> getExtraFields() {
        return extraFields;
    }


    /**
     * build() may be called repeatedly, and each call collects a fresh snapshot.
     */
    public static class Builder {
        private Context context = null; // if null, only the build info is collected

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        private Context getContext() {
            return context;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }

}
