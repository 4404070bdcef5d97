package com.getui.gtc.base.util;

import android.app.Application;

import com.getui.gtc.base.GtcProvider;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** True in the app's main process, whose name is the package name. */
    public static boolean isMainProcess() {
        try {
            return GtcProvider.context().getPackageName().equals(Application.getProcessName());
        } catch (Throwable t) {
            return false;
        }
    }
}
