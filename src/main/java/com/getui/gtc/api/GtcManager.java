package com.getui.gtc.api;

import com.getui.gtc.core.SdkManager;

/** Public entry of the gtc core for the other SDK modules; the core comes up with its first use. */
public final class GtcManager {

    private static final GtcManager INSTANCE = new GtcManager();

    private GtcManager() {
    }

    public static GtcManager getInstance() {
        return INSTANCE;
    }

    public void loadSdk(SdkInfo info) {
        SdkManager.SdkManagerHolder.getInstance().submitSdkInfo(info);
    }

    /** Drops the extension tasks with these ids from the stored configs. */
    public void removeExt(String moduleName, int[] ids) {
        SdkManager.SdkManagerHolder.getInstance().cancelTasks(ids);
    }
}
