package com.igexin.push.core;

import android.content.Context;

<<<<<<< HEAD
/** The app's context as the push core took it at its start, and the process it runs in. */
public class ProcessUtils {
    private static final ProcessUtils INSTANCE = new ProcessUtils();
    public static Context appContext;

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
=======
/** The process's application context. */
public final class ProcessUtils {
    public static Context appContext;

    private ProcessUtils() {
>>>>>>> igexin1
    }
}
