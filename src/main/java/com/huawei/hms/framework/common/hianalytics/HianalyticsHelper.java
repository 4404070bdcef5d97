package com.huawei.hms.framework.common.hianalytics;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the framework's analytics events go. The app carries no analytics service, so an event is written to
 * the log.
 */
public class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();

    private final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnableReportNoSeed(Context context) {
        return context != null;
    }

    public ExecutorService getReportExecutor() {
        return reportExecutor;
    }

    public void onEvent(Map<String, String> data, String eventId) {
        Logger.i(Hc6046e76._se_v1("").intern(), eventId + data);
    }
}
