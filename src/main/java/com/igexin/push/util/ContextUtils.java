package com.igexin.push.util;

import android.app.Application;
import android.content.Context;

/** Whether the code runs in the app's main process. */
public class ContextUtils {
    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
