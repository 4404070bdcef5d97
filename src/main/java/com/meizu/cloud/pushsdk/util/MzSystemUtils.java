/*
 * Answers questions about the device and packages through system services: which receiver takes an
 * action, this app's version, the language, the documents folder, the network type, the screen
 * state, installed packages and running processes. It also sends a broadcast to one package. When
 * a service or package is missing, most methods return a neutral value (null, 0, false, or true
 * for the screen) instead of throwing.
 */
package com.meizu.cloud.pushsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.logging.SystemPropertyReader;

import java.io.File;
import java.util.List;
import java.util.Locale;

/** Facts about the system, this app and other packages that the push code asks for. */
public class MzSystemUtils {

    /** The class name of the receiver in {@code packageName} that takes {@code action}, or null. */
    public static String findReceiver(Context context, String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // When several receivers in the package take the action, only the first match is returned;
        // flags 0 use the default matching.
        return receivers == null || receivers.isEmpty() ? null : receivers.get(0).activityInfo.name;
    }

    /**
     * Returns null instead of throwing when this app's own package cannot be found, so both
     * version getters can fall back.
     */
    private static PackageInfo ownPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = ownPackage(context);
        // The long version code keeps the major version in its high 32 bits; the int cast keeps
        // only the low 32 bits, which hold the plain versionCode.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = ownPackage(context);
        return info == null ? null : info.versionName;
    }

    public static String getCurrentLanguage() {
        // getLanguage gives only the language code, without the country; for example, en for
        // English (United States).
        return Locale.getDefault().getLanguage();
    }

    public static String getDocumentsPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files folder is used instead.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The package of the vendor's push service. */
    public static String getMzPushServicePackageName(Context context) {
        return Hc6046e76._se_v1("").intern();
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }

    public static boolean isInteractive(Context context) {
        PowerManager manager = context.getSystemService(PowerManager.class);
        // With no PowerManager, the screen is taken as on.
        return manager == null || manager.isInteractive();
    }

    /** Whether the device is set for the overseas servers (a system property says so). */
    public static boolean isOverseas() {
        // The property only has to be non-empty; its value is not examined.
        return !TextUtils.isEmpty(SystemPropertyReader.getProperty(Hc6046e76._se_v1("").intern()));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra details, since only whether the lookup throws matters. On
            // newer Android versions, a package hidden by visibility rules also throws and so
            // reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRunningProcess(Context context, String processName) {
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        // getRunningAppProcesses may return null, and newer Android versions list only the
        // caller's own processes, so other apps' processes read as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null
                : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Names must match exactly, including the suffix of a secondary process.
                if (process.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void sendMessageFromBroadcast(Context context, Intent intent, String action, String packageName) {
        // The given intent is changed in place: its action and package are overwritten before
        // sending, so only receivers in that package get the broadcast.
        intent.setAction(action);
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }
}
