/*
 * Gives the context's package name, or null for a null context.
 */
package com.xiaomi.push;

import android.content.Context;

public final class AppInfo {
    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
