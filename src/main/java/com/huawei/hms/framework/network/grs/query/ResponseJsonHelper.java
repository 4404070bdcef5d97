/*
 * Builds the analytics map for a single GrsResponse and submits batches of responses for
 * background reporting. toMap delegates to buildMap. buildMap stores either the exception's error
 * code, class name and anonymized message, or the HTTP status and error description. It then adds
 * the request host, start time, timestamp and result code. reportResponses does nothing unless it
 * has a context, a non-empty list and reporting enabled. In that case it submits a
 * ResponseReportTask to the analytics helper's executor and returns.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class ResponseJsonHelper {
    /**
     * Converts a response into the map of values used for reporting.
     */
    public static LinkedHashMap toMap(GrsResponse rsp) {
        return buildMap(rsp);
    }

    /**
     * Submits an asynchronous report of the responses when reporting is enabled.
     */
    public static void reportResponses(
            final ArrayList<GrsResponse> rsps,
            final long startTime,
            final JSONArray failList, final Context context) {
        // A null context, a null or empty list, or disabled reporting all return without
        // submitting. The context is null-checked before isEnableReportNoSeed receives it.
        if (null == context || null == rsps || rsps.size() <= 0 ||
                !HianalyticsHelper.getInstance().isEnableReportNoSeed(context)) {
            return;
        }

        // Submission returns immediately, and the report itself runs on the helper's executor
        // rather than the caller's thread.
        HianalyticsHelper.getInstance().getReportExecutor().submit(new ResponseReportTask(
                startTime, context, rsps, failList));
    }

    private static LinkedHashMap<String, String> buildMap(GrsResponse rsp) {
        LinkedHashMapPack map = new LinkedHashMapPack();
        Exception exception = rsp.getException();

        // The same two keys hold either the exception's error code and simple class name, or the
        // HTTP status and error description, so both outcomes fill the same fields.
        String key = Hc6046e76._se_v1("").intern();
        String value = Hc6046e76._se_v1("").intern();
        if (null != exception) {
            map.put(value, ExceptionCode.getErrorCodeFromException(exception));
            map.put(key, exception.getClass().getSimpleName());
            // The exception message is passed through anonymizeMessage before it goes into the
            // map.
            String errorMsg = StringUtils.anonymizeMessage(exception.getMessage());
            map.put(Hc6046e76._se_v1("").intern(), errorMsg);
        } else {
            map.put(value, rsp.getHttpStatusCode());
            map.put(key, rsp.getErrorDesc());
        }

        String domain = Hc6046e76._se_v1("").intern();
        // If the URL cannot be parsed, the host entry is omitted and a warning is logged, but the
        // remaining fields are still added.
        try {
            String reqUrl = rsp.getUrl();
            URL url = new URL(reqUrl);
            String host = url.getHost();
            map.put(domain, host);
        } catch (MalformedURLException e) {
            String tag = Hc6046e76._se_v1("").intern();
            String log = Hc6046e76._se_v1("").intern();
            Logger.w(tag, log, e);
        }
        long reqStart = rsp.getStartTime();
        String reqStartStr = Hc6046e76._se_v1("").intern();
        map.put(reqStartStr, reqStart);

        long reqTime = rsp.getTimestamp();
        String reqTimeStr = Hc6046e76._se_v1("").intern();
        map.put(reqTimeStr, reqTime);

        map.put("", rsp.getResultCode());

        return map.getAll();
    }
}
