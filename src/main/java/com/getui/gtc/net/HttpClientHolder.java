/*
 * Holds the one HTTP client shared by the fetchers, downloader and report sender, built with a
 * logging interceptor and a network check.
 */
package com.getui.gtc.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.http.GtHttpClient;
import com.getui.gtc.base.http.Interceptor;
import com.getui.gtc.base.http.LoggerInterceptor;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.base.util.NetworkUtil;
import com.getui.gtc.internal.log.Logger2;

import java.io.IOException;

public final class HttpClientHolder {
    public static GtHttpClient httpClient = new GtHttpClient.Builder()
            .addInterceptor(new LoggerInterceptor(Logger2.LoggerHolder.getInstance().logger))
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Throws an unchecked IllegalStateException rather than an IOException, so the
                    // server-switching retries in ConfigFetcher and ReportSender, which catch only
                    // IOException, do not run while the device is offline.
                    if (!NetworkUtil.isNetWorkAvailable(GtcProvider.context())) {
                        throw new IllegalStateException(Hc6046e76._se_v1("").intern());
                    }
                    return chain.proceed(chain.request());
                }
            })
            .build();
}
