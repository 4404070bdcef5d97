package com.huawei.hms.utils;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * Finds the app's string resources by name, in the context that was set; 0 or "" when none is found.
 */
public class ResourceLoaderUtil {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static int getStringId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, Hc6046e76._se_v1("").intern(), context.getPackageName());
    }

    public static String getString(String name) {
        int id = getStringId(name);
        return id == 0 ? "" : context.getResources().getString(id);
    }
}
