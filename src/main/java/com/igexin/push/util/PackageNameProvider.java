/*
 * Reads the name from PushConfig.appContext, which must be set first.
 */
package com.igexin.push.util;

import com.igexin.push.core.PushConfig;

/** The app's package name. */
public class PackageNameProvider {
    public static String getPackageName() {
        return PushConfig.appContext.getPackageName();
    }
}
