package com.vivo.push.util;

import android.content.Context;

import java.security.PublicKey;

/** PackageUtils under the names that the receive handlers use. */
public final class z extends PackageUtils {

    public static String b(Context context, String packageName) {
        return getPackageValue(context, packageName);
    }

    public static PublicKey c(Context context) {
        return getPublicKey(context);
    }
}
