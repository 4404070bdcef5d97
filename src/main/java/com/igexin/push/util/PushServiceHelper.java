package com.igexin.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Pair;

/** Finds the manifest's service that is the given class or extends it. */
public class PushServiceHelper {

    public static Pair<ServiceInfo, Class<?>> findServiceForClass(Context context, Class<?> base) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    try {
                        Class<?> clazz = Class.forName(service.name);
                        if (base.isAssignableFrom(clazz)) {
                            return new Pair<>(service, clazz);
                        }
                    } catch (ClassNotFoundException e) {
                        // a service of another library
                    }
                }
            }
        } catch (Exception e) {
            // not known to the package manager
        }
        return new Pair<>(null, null);
    }
}
