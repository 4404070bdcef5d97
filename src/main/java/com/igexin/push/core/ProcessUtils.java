package com.igexin.push.core;

import android.content.Context;

/** The process's application context, and the process it runs in. */
public final class ProcessUtils {
    private static final ProcessUtils INSTANCE = new ProcessUtils();
    public static Context appContext;

    private ProcessUtils() {
    }

    public static class Holder {
        public static ProcessUtils getInstance() {
            return INSTANCE;
        }
    }

    public static class ProcessInfoManager {
        public static com.igexin.push.core.ProcessInfoManager getInstance() {
            return com.igexin.push.core.ProcessInfoManager.INSTANCE;
        }
    }

    public static String getProcessName(Context context) {
        return com.igexin.push.core.ProcessInfoManager.getProcessName(context);
    }
}
