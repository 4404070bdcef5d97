/*
 * Resolves resource ids by name and type within the app's own package. It caches the Resources
 * object and package name from the first Context passed in. Each public lookup supplies a fixed
 * type string and goes through getResourceIdByType. getResourceString turns the id into text and
 * falls back to an empty string.
 */
package com.huawei.updatesdk.util;

import android.content.Context;
import android.content.res.Resources;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.logging.UpdateLog;

/**
 * Helper class for resolving resource ids
 */
public final class ResourceUtils {
    private static String packageName;
    /**
     * Both caches are filled once, from the first caller's context, and never refreshed, so later
     * contexts resolve against that first Resources.
     */
    private static Resources resources;

    public static int getResourceId(Context context, String name) {
        return getResourceIdByType(context, name, Hc6046e76._se_v1("").intern());
    }

    private static int getResourceIdByType(Context context, String name, String type) {
        if (resources == null) {
            resources = context.getResources();
        }
        // getIdentifier returns 0 when nothing matches, and callers receive that 0 unchanged.
        return resources.getIdentifier(name, type, getCachedPackageName(context));
    }

    private static String getCachedPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static int findResourceId(Context context, String name) {
        return getResourceIdByType(context, name, Hc6046e76._se_v1("").intern());
    }

    /**
     * Alternative resource identifier lookup
     */
    public static int findResourceIdAlt(Context context, String name) {
        return getResourceIdByType(context, name, Hc6046e76._se_v1("").intern());
    }

    /**
     * Resolve resource string
     */
    public static String getResourceString(Context context, String name) {
        try {
            // An unknown name yields id 0, which makes getString throw NotFoundException and lands
            // in the catch below.
            return context.getResources().getString(getResourceIdByType(context, name, Hc6046e76._se_v1("").intern()));
        } catch (Resources.NotFoundException e) {
            String str = Hc6046e76._se_v1("").intern() + name;
            UpdateLog.logError(Hc6046e76._se_v1("").intern(), str);
            // The empty string lets callers show nothing when the resource is absent, instead of
            // failing.
            return "";
        }
    }
}
