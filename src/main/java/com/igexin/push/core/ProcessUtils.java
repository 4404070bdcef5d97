package com.igexin.push.core;

import android.content.Context;

/** The process's application context. */
public final class ProcessUtils {
    public static Context appContext;

    private ProcessUtils() {
    }
}
