package com.vivo.push.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.model.RegisterInfo;

/** What the device's push service and the app's packages allow. */
public final class AppPermissionUtils {

    /** The network type of a package's requests: 1 when it may use the network, else 0. */
    public static int checkPermission(Context context, String packageName) {
        return context.getPackageManager().checkPermission(Manifest.permission.INTERNET, packageName)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /** The device's push service; invalid when it is switched off. Null when the device has none. */
    public static RegisterInfo getRegisterInfo(Context context) {
        String servicePackage = t.b(context);
        if (servicePackage == null) {
            return null;
        }
        boolean enabled;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(servicePackage, 0);
            enabled = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }
        return new RegisterInfo(servicePackage, !enabled, getRegId(context));
    }

    /** The id that the push service gave this app, as the SDK keeps it. */
    public static String getRegId(Context context) {
        return com.vivo.push.util.a.a(context).a(Hc6046e76._se_v1("").intern());
    }
}
