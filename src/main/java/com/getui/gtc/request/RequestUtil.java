/*
 * Builds and runs two kinds of HTTP request through RequestExecutor, returning whatever the
 * executor returns. requestConfig targets either an explicit URL from the SdkInfo or a URL built
 * from the current server address, and hands certain results to a ConfigCallback.
 * requestWithFailover targets a server chosen by ServerManager. On an IOException it asks
 * ServerManager to switch servers and retries itself. On success it confirms the server that
 * answered. Each retry captures its own server address, so confirm and switch always refer to the
 * address that request actually used.
 */
package com.getui.gtc.request;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.api.SdkInfo;
import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.config.DeviceIdManager;
import com.getui.gtc.util.log.Logger2;
import com.getui.gtc.server.ServerManager;

import java.io.IOException;
import java.util.Map;

public final class RequestUtil {

  /**
   * The server address is looked up before the URL choice even when an explicit URL will be used.
   */
  public static Map<String, String> requestConfig(SdkInfo config, ConfigCallback callback) {
    String server =
        ServerManager.getServer(
            Hc6046e76._se_v1("").intern());
    // An empty or null psUrl falls back to the formatted server URL. Otherwise the given URL is
    // used unchanged.
    HttpRequest request =
        new HttpRequest.Builder()
            .url(
                TextUtils.isEmpty(config.getPsUrl())
                    ? String.format(
                        Hc6046e76
                            ._se_v1("")
                            .intern(),
                        server)
                    : config.getPsUrl())
            .moduleName(config.getModuleName())
            .cid(config.getCid())
            .version(config.getVersion())
            .appId(config.getAppid())
            .configure()
            .listener(
                new ResponseListener() {
                  @Override
                  public void onException(Exception e) {}

                  @Override
                  public void onError(String responseString) {
                    Logger2.log(
                        Hc6046e76
                                ._se_v1("")
                                .intern()
                            + responseString);
                  }

                  @Override
                  public void onResponse(Map<String, String> headers, Map<String, String> response) {

                    // The callback fires only when headers is null and response is non-null. When
                    // headers are present, the response is not passed on.
                    if (headers == null) {
                      if (response == null) {
                        return;
                      }
                      if (callback != null) {
                        callback.onResult(response);
                      }
                    }
                  }
                })
            .build();

    return RequestExecutor.execute(GtcProvider.context(), request);
  }

  /**
   * The listener's callbacks are forwarded, except onException, which is handled here and never
   * reaches the caller's listener.
   */
  public static Map<String, String> requestWithFailover(final ResponseListener responseListener) {
    // Captured as final so the listener can later switch away from, or confirm, exactly this
    // address.
    final String server =
        ServerManager.getServer(
            Hc6046e76._se_v1("").intern());
    HttpRequest request =
        new HttpRequest.Builder()
            .moduleName(
                Hc6046e76._se_v1("")
                    .intern())
            .url(
                String.format(
                    Hc6046e76
                        ._se_v1("")
                        .intern(),
                    server))
            .appId(DeviceIdManager.appId)
            .cid(DeviceIdManager.deviceId)
            .version(
                Hc6046e76._se_v1("").intern())
            .configure()
            .listener(
                new ResponseListener() {

                  @Override
                  public void onException(Exception e) {
                    // Only I/O failures trigger failover; other exceptions end the attempt
                    // silently.
                    if (e instanceof IOException) {
                      String tag =
                          Hc6046e76
                              ._se_v1("")
                              .intern();
                      // Retries only when ServerManager reports a successful switch from this
                      // address. Retrying stops once it returns false.
                      if (ServerManager.switchServer(tag, server)) {
                        Logger2.log(
                            new StringBuilder(
                                    Hc6046e76
                                        ._se_v1("")
                                        .intern())
                                .append(server)
                                .append(
                                    Hc6046e76
                                        ._se_v1("")
                                        .intern())
                                .append(ServerManager.getServer(tag))
                                .toString());
                        // The retry re-reads the now-switched server and reuses the same outer
                        // listener. Its return value is discarded, so the caller only sees the
                        // first attempt's result.
                        requestWithFailover(responseListener);
                      }
                    }
                  }

                  @Override
                  public void onError(String responseString) {
                    Logger2.log(
                        Hc6046e76
                                ._se_v1("")
                                .intern()
                            + responseString);
                    if (responseListener != null) {
                      responseListener.onError(responseString);
                    }
                  }

                  // Marks the address that answered as the good one before passing the response to
                  // the caller's listener.
                  @Override
                  public void onResponse(Map<String, String> headers, Map<String, String> cache) {
                    // failover confirm
                    ServerManager.confirmServer(
                        Hc6046e76._se_v1("").intern(), server);
                    if (responseListener != null) {
                      responseListener.onResponse(headers, cache);
                    }
                  }
                })
            .build();
    return RequestExecutor.execute(GtcProvider.context(), request);
  }

  /**
   * Receives the response map from requestConfig's listener when no headers came back.
   */
  public interface ConfigCallback {
    void onResult(Map<String, String> config);
  }
}
