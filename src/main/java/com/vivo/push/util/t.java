package com.vivo.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.List;

/** Finds the device's push service. */
public final class t {

    /** The package of the device's push service, or null when the device has none. */
    public static String b(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(Hc6046e76._se_v1("").intern()), 576);
        for (ResolveInfo info : services) {
            if (!context.getPackageName().equals(info.serviceInfo.packageName)) {
                return info.serviceInfo.packageName;
            }
        }
        return null;
    }

    /** Whether a package holds the permission of the push service's clients. */
    public static boolean d(Context context, String packageName) {
        return context.getPackageManager().checkPermission(Hc6046e76._se_v1("").intern(), packageName)
                == PackageManager.PERMISSION_GRANTED;
    }
}
