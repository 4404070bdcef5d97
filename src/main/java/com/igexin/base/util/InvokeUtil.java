package com.igexin.base.util;

import android.content.Context;

public final class InvokeUtil {
    private InvokeUtil() {
    }

    /** The application of this process, found through the framework's current application. */
    public static Context findAppContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Throwable t) {
            return null;
        }
    }
}
