/*
 * Posts a report to a server chosen by ServerManager, encrypted by a GtRASCryptoInterceptor keyed
 * by DeviceIdManager's appSecret and appKey. After an IOException it moves on to the next server.
 */
package com.getui.gtc.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.crypt.GtRASCryptoInterceptor;
import com.getui.gtc.base.util.io.IOUtils;
import com.getui.gtc.config.DeviceIdManager;
import com.getui.gtc.internal.log.Logger2;
import com.getui.gtc.server.ServerManager;

import java.io.IOException;

import org.json.JSONObject;

public final class ReportSender {
    public static void sendReport(String report, int id) throws Exception {
        String logKey;
        for (logKey = Hc6046e76._se_v1("").intern(); ; ) {
            Exception e;
            String mac = Hc6046e76._se_v1("").intern();
            String url = ServerManager.getServer(mac);
            try {
                // The JSON body carries the report id as a string, the device id, and the report
                // bytes encoded by IOUtils.encode, turned back into a String with the charset from
                // Hc6046e76._se_v1. report.getBytes uses the platform default charset.
                Request request = new Request.Builder().url(String.format(Hc6046e76._se_v1("").intern(), url)).method(Hc6046e76._se_v1("").intern()).body(RequestBody.create(MediaType.parse(Hc6046e76._se_v1("").intern()), new JSONObject() {
                    {
                        put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                        put(Hc6046e76._se_v1("").intern(), String.valueOf(id));
                        put(Hc6046e76._se_v1("").intern(), DeviceIdManager.deviceId);
                        put(Hc6046e76._se_v1("").intern(), new String(IOUtils.encode(report.getBytes(), 0), Hc6046e76._se_v1("").intern()));
                    }
                }.toString())).cryptInterceptor(new GtRASCryptoInterceptor(DeviceIdManager.appSecret, DeviceIdManager.appKey)).tag(Hc6046e76._se_v1("").intern() + id + Hc6046e76._se_v1("").intern()).build();
                Logger2.info(logKey + id + Hc6046e76._se_v1("").intern() + report);
                // The response is not read, so any call that returns without throwing counts as
                // delivered and confirms this server for mac.
                HttpClientHolder.httpClient.newCall(request).execute();
                ServerManager.confirmServer(mac, url);
                return;
            } catch (Exception e2) {
                e = e2;
                Logger2.warn(logKey + id + Hc6046e76._se_v1("").intern() + e.getMessage());
                // An IOException followed by a successful switch loops back to resend to the new
                // server. Any other failure, or a false switchServer result, is rethrown after the
                // warning above.
                if (e2 instanceof IOException && ServerManager.switchServer(mac, url)) {
                    Logger2.warn(logKey + id + Hc6046e76._se_v1("").intern() + url + Hc6046e76._se_v1("").intern() + ServerManager.getServer(mac));
                } else {
                    throw e;
                }
            }
        }
    }
}
