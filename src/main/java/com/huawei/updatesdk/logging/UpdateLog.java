/*
 * Thin wrappers over android.util.Log. Each one prepends the same fixed prefix to the caller's tag
 * and picks a level by method: error, debug, info, warning, and error again for the overload that
 * takes a Throwable.
 */
package com.huawei.updatesdk.logging;

import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

public class UpdateLog {
    public static void logError(String str, String str2) {
        Log.e(Hc6046e76._se_v1("").intern() + str, str2);
    }

    public static void log(String str, String str2) {
        Log.d(Hc6046e76._se_v1("").intern() + str, str2);
    }

    public static void log(String str, String str2, Throwable throwable) {
        Log.e(Hc6046e76._se_v1("").intern() + str, str2, throwable);
    }

    public static void logInfo(String str, String str2) {
        Log.i(Hc6046e76._se_v1("").intern() + str, str2);
    }

    public static void logWarning(String str, String str2) {
        Log.w(Hc6046e76._se_v1("").intern() + str, str2);
    }
}
