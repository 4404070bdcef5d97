/*
 * Builds a user-agent string for GRS requests by formatting a pattern with the package name, app
 * version name, OS release, device model, the constant from a() and a source label.
 */
package com.huawei.hms.framework.network.grs.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.Logger;

import java.util.Locale;

public class UserAgentUtils {
    public static String a() {
        return StringDecoder._se_v1("").intern();
    }

    public static String a(Context context) {
        if (context == null) {
            return "";
        }
        // Reads the running package's versionName; a missing package is logged and gives an empty
        // string, as a null context does.
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(StringDecoder._se_v1("").intern(), "", e);
            return "";
        }
    }

    // Builds the user agent from package name, app version, OS release and device model.
    public static String createUserAgent(Context context, String uuid, String extSource) {
        // Without a context, only the uuid and the constant from a() go into the pattern, so
        // package, version, OS and model are left out.
        if (context == null) {
            return String.format(Locale.ROOT, uuid + StringDecoder._se_v1("").intern(),
                    a());
        }
        String packName = context.getPackageName();
        String pckVer = a(context);
        String androidVersion = Build.VERSION.RELEASE;
        String modelId = Build.MODEL;
        // The uuid is joined into the pattern itself; the six values fill its placeholders in
        // order, and an empty extSource is replaced by a constant default.
        return String.format(Locale.ROOT,
                StringDecoder._se_v1("").intern() + uuid + StringDecoder._se_v1("").intern(),
                packName, pckVer, androidVersion, modelId, a(),
                TextUtils.isEmpty(extSource) ? StringDecoder._se_v1("").intern() : extSource);
    }

    public static String b(Context context, String uuid, String extSource) {
        // Only forwards its arguments, giving the same result as createUserAgent.
        return createUserAgent(context, uuid, extSource);
    }
}
