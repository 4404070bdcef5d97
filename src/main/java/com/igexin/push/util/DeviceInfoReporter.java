/*
 * Builds a separator-joined line of device and app details and posts it from a background thread
 * to the URL from SDKUrlConfig, gated by a one-day interval. reportDeviceInfo checks isUploadDue
 * and records the current time in FileConfigStore before sending. It then puts the encoded line
 * into a JSON body, encodes the body with PreferenceUtils and posts it through HttpUtil. The
 * callback gets the outcome on that worker thread. The line can end with CryptoHelper.errorMsg, so
 * reading it runs CryptoHelper's static initializer if that has not run yet.
 */
package com.igexin.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.core.filestore.FileConfigStore;
import com.igexin.push.config.SDKUrlConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfoReporter {

    private static final int TIMEOUT_MS = 10 * 1000;

    private static final String logTag = "";

    /**
     * 上报回调
     */
    public interface ReportCallback {
        void onResult(boolean success);
    }

    /**
     * 构建设备信息
     */
    public static String buildDeviceInfo(Context context) {
        // 获取包名
        String packageName = context.getPackageName();

        // 获取meta-data中的配置值
        String metaDataValue = null;
        // A missing package or missing meta-data leaves metaDataValue null, which StringBuilder
        // appends as the text "null".
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                metaDataValue = appInfo.metaData.getString(StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            // Ignore
        }

        // 获取系统信息
        String sdkVersion = Build.VERSION.SDK;
        String osVersion = Build.VERSION.RELEASE;

        // 检查so库是否存在
        boolean hasSoLib = false;
        // Only checks that the file exists in the app's native library directory; it is never
        // loaded here.
        File soFile = new File(context.getApplicationInfo().nativeLibraryDir
                + File.separator + StringDecoder._se_v1("").intern());
        if (soFile.exists()) {
            hasSoLib = true;
        }

        // 拼接信息
        StringBuilder sb = new StringBuilder();
        String dateFormat = StringDecoder._se_v1("").intern();
        // The timestamp comes first, formatted in the default locale.
        sb.append(new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date()));

        // Fields are positional: time, meta value, constant, library flag, device id, model, SDK,
        // release, network type, operator, package, then optional error text; inserting one shifts
        // every later field.
        String sep = StringDecoder._se_v1("").intern();

        sb.append(sep);
        sb.append(metaDataValue);

        sb.append(sep);
        sb.append(StringDecoder._se_v1("").intern());

        sb.append(sep);
        sb.append(hasSoLib);

        sb.append(sep);
        String androidId = DeviceInfoProvider.getDeviceId();
        // A null id becomes an empty field, so the field count stays fixed.
        sb.append(androidId != null ? androidId : "");

        sb.append(sep);
        sb.append(Build.MODEL);

        sb.append(sep);
        sb.append(sdkVersion);

        sb.append(sep);
        sb.append(osVersion);

        sb.append(sep);
        sb.append(DeviceInfoProvider.getNetworkType(context));

        sb.append(sep);
        sb.append(DeviceInfoProvider.getSimOperator());

        sb.append(sep);
        sb.append(packageName);

        // Present only when errorMsg is non-null, so the line has either 11 or 12 fields.
        if (CryptoHelper.errorMsg != null) {
            sb.append(sep);
            sb.append(CryptoHelper.errorMsg);
        }

        SdkLog.log(StringDecoder._se_v1("").intern() + sb.toString());

        return sb.toString();
    }

    /**
     * 上报设备信息
     */
    public static void reportDeviceInfo(ReportCallback callback, Context context) {
        // Each call starts a new thread, so the method returns before any network work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    if (isUploadDue()) {
                        // The time is stored before posting, so a request that throws still
                        // postpones the next attempt by a day.
                        FileConfigStore.getInstance().putValue(
                                StringDecoder._se_v1("").intern(), Long.valueOf(System.currentTimeMillis()));

                        JSONObject body = new JSONObject();
                        body.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        body.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                        body.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());

                        String infoKey = StringDecoder._se_v1("").intern();
                        byte[] infoBytes = buildDeviceInfo(context).getBytes();
                        String encoded = new String(ByteUtils.encode(infoBytes),
                                StringDecoder._se_v1("").intern());
                        body.put(infoKey, encoded);

                        byte[] reqData = body.toString().getBytes();
                        byte[] payload = PreferenceUtils.encode(reqData);

                        byte[] response = HttpUtil.postData(SDKUrlConfig.getBiUploadServiceUrl(), payload);
                        if (response != null) {
                            new String(response);
                        }
                        // Set once postData returns without throwing, including when the response
                        // is null.
                        success = true;
                    }
                } catch (Throwable t) {
                    SdkLog.log(StringDecoder._se_v1("").intern() + t.toString());
                }

                // Also called with false when no upload was due or an exception occurred.
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        }).start();
    }

    /**
     * 判断是否需要上报（距上次上报超过一天）
     */
    public static boolean isUploadDue() {
        try {
            long lastUpload = FileConfigStore.getInstance().getLong(
                    StringDecoder._se_v1("").intern());
            // 86400000 ms is 24 hours; a value stored 1000 ms ago gives false.
            return System.currentTimeMillis() - lastUpload > 86400000L;
        } catch (Exception e) {
            // If the stored time cannot be read, no upload is due, so nothing is sent.
            return false;
        }
    }

    /**
     * 构建上报信息
     */
    private static String buildReportInfo(Context context) {
        return buildDeviceInfo(context);
    }

    /**
     * 是否应该上报
     */
    private static boolean shouldReport() {
        return isUploadDue();
    }
}
