/*
 * Builds a user agent from the app's package name, its version name and the device brand. It
 * stores the result in a static field and returns that value on later calls.
 */
package com.huawei.updatesdk.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.logging.UpdateLog;

/**
 * Helper to resolve user agent strings
 */
public final class UserAgentProvider {
    private static String userAgent;

    /**
     * Obtain user agent string, built from package name, version name and device brand
     */
    public static String getUserAgent() {
        // The cache check is unsynchronized, so concurrent first calls may each build the string;
        // each gets the same value.
        if (userAgent != null) {
            return userAgent;
        }
        String rawAgent;

        Context ctx = AppContext.getInstance().getContext();
        try {
            rawAgent = ctx.getPackageName();

            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (pInfo != null) {
                // The version name is joined directly to the package name, with no separator
                // between them.
                rawAgent = rawAgent + pInfo.versionName;
            }
            String brand = Build.BRAND;
            // An empty Build.BRAND is replaced by a fixed fallback, so the agent always ends with
            // a brand part.
            if (TextUtils.isEmpty(brand)) {
                brand = Hc6046e76._se_v1("").intern();
            }
            rawAgent = rawAgent + Hc6046e76._se_v1("").intern() + brand;
            // Only a fully built string is cached; after a failure nothing is stored and the next
            // call retries.
            userAgent = rawAgent;
        } catch (Exception e) {
            rawAgent = Hc6046e76._se_v1("").intern() + e.toString();
            UpdateLog.logError(Hc6046e76._se_v1("").intern(), rawAgent);
            // Callers get null, not a partial agent, when any step throws, for example
            // NameNotFoundException from getPackageInfo.
            return null;
        }
        return rawAgent;
    }
}
