/*
 * Sends an encrypted config request to a server chosen by ServerManager and returns the config
 * string from the reply. fetchConfig builds a JSON body whose nested data object holds the passed
 * config plus app and device values. It sends this through the shared HttpClientHolder client with
 * a PtRASCryptoInterceptor keyed by DeviceIdManager's appSecret and appKey, then unpacks the
 * reply. On an IOException it asks ServerManager to switch servers and repeats the whole attempt.
 * fetchConfigAsync runs the same call on ScheduleQueue.
 */
package com.getui.gtc.net;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.crypt.PtRASCryptoInterceptor;
import com.getui.gtc.base.util.ScheduleQueue;
import com.getui.gtc.config.DeviceIdManager;
import com.getui.gtc.dim.DimManager;
import com.getui.gtc.dim.DimRequest;
import com.getui.gtc.config2.DimConfigLoader;
import com.getui.gtc.internal.log.Logger2;
import com.getui.gtc.server.ServerManager;

import java.io.IOException;

import org.json.JSONObject;

public final class ConfigFetcher {
    public static void fetchConfigAsync(final String config, final ConfigCallback callback) {
        ScheduleQueue.getInstance().addSchedule(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = fetchConfig(config);
                    // A failed fetch is only logged, and the callback is not called, so a caller
                    // waiting on it gets nothing.
                    if (callback != null) callback.onResult(result);
                } catch (Throwable e) {
                    Logger2.error(Hc6046e76._se_v1("").intern() + e.getMessage());
                }
            }
        });
    }

    public static String fetchConfig(String config) throws Exception {
        final String dataKey = Hc6046e76._se_v1("").intern();
        final String cfgKey = Hc6046e76._se_v1("").intern();
        String server;
        String url;
        // Each pass rebuilds the request against the server ServerManager currently holds for url,
        // so a successful switchServer below takes effect on the next pass.
        for (; ; ) {
            url = Hc6046e76._se_v1("").intern();
            server = ServerManager.getServer(url);
            JSONObject reqObj = new JSONObject();
            reqObj.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            JSONObject dataObj = new JSONObject();
            reqObj.put(dataKey, dataObj);
            try {
                // An empty or null config is left out of the data object rather than sent as an
                // empty value.
                if (!TextUtils.isEmpty(config)) {
                    dataObj.put(cfgKey, config);
                }

                DimConfigLoader.SingletonHolder.getInstance();
                // These lookups may return an expired cached value, and empty results are left out
                // of the request.
                String deviceId = (String) DimManager.getInstance().get(new DimRequest.Builder().key(Hc6046e76._se_v1("").intern()).useExpiredCacheForReserve(true).build());
                if (!TextUtils.isEmpty(deviceId)) {
                    dataObj.put(Hc6046e76._se_v1("").intern(), deviceId);
                }

                dataObj.put(Hc6046e76._se_v1("").intern(), DeviceIdManager.appId);
                dataObj.put(Hc6046e76._se_v1("").intern(), GtcProvider.context().getPackageName());
                dataObj.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

                DimConfigLoader.SingletonHolder.getInstance();
                String imsi = (String) DimManager.getInstance().get(new DimRequest.Builder().key(Hc6046e76._se_v1("").intern()).useExpiredCacheForReserve(true).build());
                if (!TextUtils.isEmpty(imsi)) {
                    dataObj.put(Hc6046e76._se_v1("").intern(), imsi);
                }

                DimConfigLoader.SingletonHolder.getInstance();
                String imei = (String) DimManager.getInstance().get(new DimRequest.Builder().key(Hc6046e76._se_v1("").intern()).useExpiredCacheForReserve(true).build());
                if (!TextUtils.isEmpty(imei)) {
                    dataObj.put(Hc6046e76._se_v1("").intern(), imei);
                }

                String reqString = reqObj.toString();
                Request request = new Request.Builder().url(String.format(Hc6046e76._se_v1("").intern(), server)).method(Hc6046e76._se_v1("").intern()).body(RequestBody.create(MediaType.parse(Hc6046e76._se_v1("").intern()), reqString)).cryptInterceptor(new PtRASCryptoInterceptor(DeviceIdManager.appSecret, DeviceIdManager.appKey)).tag(Hc6046e76._se_v1("").intern()).build();
                String respString = HttpClientHolder.httpClient.newCall(request).execute().body().string();

                JSONObject respObj = new JSONObject(respString);
                int status = respObj.getInt(Hc6046e76._se_v1("").intern());
                String msg = respObj.getString(Hc6046e76._se_v1("").intern());
                // A nonzero status is thrown with the server's message, and since it is not an
                // IOException it ends the loop without trying another server.
                if (status != 0) {
                    throw new Exception(msg);
                }
                // The config is read back from the same data and config keys used to build the
                // request.
                return respObj.getJSONObject(dataKey).getString(cfgKey);
            } catch (Throwable e) {
                // Only an IOException leads to a retry, and only while switchServer returns true.
                // The IllegalStateException thrown by HttpClientHolder's no-network interceptor is
                // rethrown at once.
                if (e instanceof IOException && ServerManager.switchServer(url, server)) {
                    Logger2.error(Hc6046e76._se_v1("").intern() + server + Hc6046e76._se_v1("").intern() + ServerManager.getServer(url));
                } else {
                    throw e;
                }
            }
        }
    }

    public interface ConfigCallback {
        void onResult(String config);
    }
}
