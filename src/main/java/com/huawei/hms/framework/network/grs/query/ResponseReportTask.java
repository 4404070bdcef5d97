/*
 * Builds one analytics event from a batch of query responses and sends it when run. The first 200
 * response is merged into the event's top-level fields; if none exists, the last response is used
 * instead. All other responses are appended to the shared reports array, which is written into a
 * single field of the event as a JSON string. The task removes the chosen response from the
 * caller's list and appends to the caller's array, so both are changed after it runs.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.network.grs.analytics.HianalyticsReportData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class ResponseReportTask implements Runnable {
    public final long eventTime;

    public final ArrayList<GrsResponse> responses;

    public final Context context;

    public final JSONArray reports;

    public ResponseReportTask(long eventTime, Context context, ArrayList<GrsResponse> responses, JSONArray reports) {
        this.eventTime = eventTime;
        this.context = context;
        this.responses = responses;
        this.reports = reports;
    }

    /**
     * Event time and network type are put first, and the fields of the chosen response are merged
     * on top of them.
     */
    @Override public void run() {
        boolean hasSuccess = false;
        HianalyticsBaseData hianalyticsBaseData = new HianalyticsReportData();
        hianalyticsBaseData.put(Hc6046e76._se_v1("").intern(), eventTime);
        long networkType = NetworkUtil.getNetworkType(context);
        hianalyticsBaseData.put(Hc6046e76._se_v1("").intern(), networkType);
        Iterator<GrsResponse> it = responses.iterator();
        while (it.hasNext()) {
            GrsResponse grsResponse = it.next();
            if (grsResponse.isSuccess()) {
                hasSuccess = true;
                hianalyticsBaseData.put(ResponseJsonHelper.toMap(grsResponse));
                // Removing the chosen success through the iterator keeps it out of the reports
                // array. The break makes only the first success the main one.
                it.remove();
                break;
            }
        }
        // Example: with three failed responses, the third becomes the main entry, and the first
        // two go into reports.
        if (!hasSuccess && responses.size() > 0) {
            GrsResponse grsResponse = responses.get(responses.size() - 1);
            hianalyticsBaseData.put(ResponseJsonHelper.toMap(grsResponse));
            responses.remove(grsResponse);
        }
        if (responses.size() > 0) {
            // reports is never cleared here, so entries it already held stay, and these are added
            // after them.
            for (GrsResponse grsResponse : responses) {
                JSONObject element = new JSONObject(ResponseJsonHelper.toMap(grsResponse));
                reports.put(element);
            }
        }
        // The reports field is written only when the array holds at least one entry, including
        // entries that were there before the task ran.
        if (reports.length() > 0) {
            String reportsJson = reports.toString();
            hianalyticsBaseData.put(Hc6046e76._se_v1("").intern(), reportsJson);
        }
        Logger.d(Hc6046e76._se_v1("").intern(),
            Hc6046e76._se_v1("").intern(),
            new JSONObject(hianalyticsBaseData.get()));
        // The same map that was just logged is handed to the analytics helper as one event.
        HianalyticsHelper.getInstance().onEvent(hianalyticsBaseData.get(), Hc6046e76._se_v1("").intern());
    }
}
