/*
 * Sends one HTTPS request whose body text comes from a RequestBuilder, and turns the outcome into
 * a GrsResponse. After connecting, call() writes the builder's value to the output stream and then
 * reads the status. It reads the body only on status 200, collects the headers and measures the
 * duration. An IOException anywhere in that sequence produces an exception-carrying response
 * instead. Either way the response gets the URL, source type and wall-clock times, is passed to
 * the optional callback and is returned. The builder is supplied at construction and must be
 * present when call() runs.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.os.SystemClock;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.connection.GrsHttpsConnection;
import com.huawei.hms.framework.network.grs.local.RequestBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

public class PostRequestTask extends RequestTask implements Callable<GrsResponse> {
    private static final String TAG = "";

    public PostRequestTask(String url, int sourceType, ResultCallback callback, Context context, String appName, GrsBaseInfo baseInfo, RequestBuilder builder) {
        super(url, sourceType, callback, context, appName, baseInfo, builder);
    }

    @Override
    public GrsResponse call() {
        Logger.i(TAG, Hc6046e76._se_v1("").intern());
        long startTime = 0;
        long reqStartTime = 0;
        long reqEndTime = 0;
        long reqTime = 0;
        HttpsURLConnection conn = null;
        GrsResponse response;
        try {
            // Both clocks are read before the connection is created, so the measured duration
            // includes connection setup as well as the upload.
            startTime = SystemClock.elapsedRealtime();
            reqStartTime = System.currentTimeMillis();
            conn = GrsHttpsConnection.createConnection(getUrl(), getContext(), getAppName());

            // A connection that cannot be created gives a null return with no callback, unlike an
            // IOException, which still yields a response.
            if (null == conn) {
                Logger.w(TAG, Hc6046e76._se_v1("").intern());
                return null;
            }

            // The request property, method, and output and input flags must all be set before
            // connect(); setDoOutput(true) is what allows getOutputStream below.
            conn.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            conn.setRequestMethod(Hc6046e76._se_v1("").intern());
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();

            // the request body comes from the builder passed at construction
            OutputStream outputStream = conn.getOutputStream();
            RequestBuilder builder = getBuilder();
            // The body text is looked up in the builder under a fixed key with an empty-string
            // default, so a missing entry sends an empty body. It is then encoded with a named
            // charset, and an unsupported charset name surfaces as an IOException.
            String postParams = builder.get(Hc6046e76._se_v1("").intern(), "");
            outputStream.write(postParams.getBytes(Hc6046e76._se_v1("").intern()));
            // The stream is closed before getResponseCode, so the whole body is sent before the
            // status is awaited.
            outputStream.close();

            int connRes = conn.getResponseCode();
            InputStream is = null;
            byte[] bodyBytes = null;
            // Only status 200 has its body read; other statuses fall through to an empty byte
            // array below.
            if (connRes == HttpsURLConnection.HTTP_OK) {
                try {
                    is = conn.getInputStream();
                    bodyBytes = IoUtils.toByteArray(is);
                } finally {
                    IoUtils.closeSecure(is);
                }
            }
            Map<String, List<String>> connHeaderFields = conn.getHeaderFields();

            // Headers are captured before disconnect; reqTime is end minus start on the monotonic
            // clock, for example 5200 minus 5000 gives 200 ms.
            conn.disconnect();
            long endTime = SystemClock.elapsedRealtime();
            reqTime = endTime - startTime;
            reqEndTime = System.currentTimeMillis();
            if (bodyBytes == null) {
                bodyBytes = new byte[0];
            }

            response = new GrsResponse(connRes, connHeaderFields, bodyBytes, reqTime);
        } catch (IOException e) {
            long endTime = SystemClock.elapsedRealtime();
            reqTime = endTime - startTime;
            reqEndTime = System.currentTimeMillis();
            Logger.w(TAG, Hc6046e76._se_v1("").intern(), e);
            response = new GrsResponse(e, reqTime);
        }
        response.setUrl(getUrl());
        response.setSourceType(getSourceType());
        response.setStartTime(reqStartTime);
        response.setEndTime(reqEndTime);
        if (null != getCallback()) {
            getCallback().onResult(response);
        }
        return response;
    }
}
