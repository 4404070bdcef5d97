/*
 * Resolves a service's addresses by querying a list of configured server URLs one at a time,
 * waiting a short time on each, and retries against app-scoped URLs when the service path answers
 * 404 or 401. The constructor builds two URL lists from the loaded config, pairing each accepted
 * base URL with one entry in each list. queryServer runs dispatch on the pool under an overall
 * timeout; dispatch calls queryAndReport, which calls fetchFromUrls and then collectResult. Each
 * UrlQueryTask reports back through the synchronized onResult, which records every result, caches
 * service-unavailable answers, passes the first success to the ResultHandler and cancels the other
 * futures.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.handler.QueryListener;
import com.huawei.hms.framework.network.grs.handler.ResultHandler;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfigMap;
import com.huawei.hms.framework.network.grs.parse.LocalInfoStore;
import com.huawei.hms.framework.network.grs.query.analytics.GrsServiceConfig;
import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.request.cache.GrsConfigLoader;
import com.huawei.hms.framework.network.grs.d.ExpiringCache;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

/**
 * The main task issued when query grs server
 *
 */
public class GrsQueryTask implements ResultCallback {
    private static final String TAG = "";

    /**
     * Futures of submitted URL queries, in submission order; onResult cancels entries by index and
     * collectResult waits on them in order.
     */
    private ArrayList<Future<GrsResponse>> futures = new ArrayList<>();

    /**
     * Every result delivered to onResult, successful or not, later copied for reporting.
     */
    private ArrayList<GrsResponse> results = new ArrayList<>();

    /**
     * Passed unchanged to ResponseJsonHelper.reportResponses together with the collected results.
     */
    private JSONArray routeJson = new JSONArray();

    /**
     * App-scoped URLs, filled by buildUrls at the same index as the matching serviceUrls entry for
     * the same base URL.
     */
    private ArrayList<String> appUrls = new ArrayList<>();

    private ArrayList<String> serviceUrls = new ArrayList<>();

    /**
     * Per-URL wait in fetchFromUrls; when it expires the next URL is tried while the earlier query
     * keeps running.
     */
    private long timeoutSeconds = 1;

    private Context context;

    private GrsBaseInfo baseInfo;

    private ResultHandler resultCallback;

    private GrsServiceConfig config;

    /**
     * First successful result seen by onResult; once set, later results are only recorded.
     */
    private GrsResponse lastResult;

    private ReportData requestInfo;

    public GrsQueryTask(ReportData reportObj, ResultHandler cb) {
        // Context and base info must be assigned before buildUrls, which reads both to form query
        // parameters.
        requestInfo = reportObj;
        baseInfo = requestInfo.getBaseInfo();
        context = reportObj.getContext();
        resultCallback = cb;
        buildUrls();
    }

    /**
     * query grs server and report
     *
     * @param threadPool  thread pool
     * @param serviceName service name
     * @param listener    query status listener
     * @return GrsResponse
     */
    public static GrsResponse dispatch(GrsQueryTask tasks, ExecutorService threadPool, String serviceName, QueryListener listener) {
        return tasks.queryAndReport(threadPool, serviceName, listener);
    }

    /**
     * Tries URLs in order, skipping empty ones and giving each up to timeoutSeconds; a timeout or
     * task failure moves on, while success, cancellation (for example by onResult after another
     * URL succeeded) or interruption stops the loop, and collectResult then waits for any slower
     * task that might still succeed.
     */
    private GrsResponse fetchFromUrls(ExecutorService threadPool, ArrayList<String> urls, final String serviceName, QueryListener listener) {
        GrsResponse response = null;
        for (int i = 0; i < urls.size(); i++) {
            // set when no further url should be tried
            boolean finished = false;
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                Future<GrsResponse> future =
                    threadPool.submit(new UrlQueryTask(url, i, this, context, serviceName, baseInfo, listener).asCallable());
                futures.add(future);
                try {
                    response = future.get(timeoutSeconds, TimeUnit.SECONDS);
                    if (response != null && response.isSuccess()) {
                        Logger.i(TAG, StringDecoder._se_v1("").intern());
                        finished = true;
                    }
                } catch (CancellationException e) {
                    Logger.i(TAG, StringDecoder._se_v1("").intern());
                    finished = true;
                } catch (ExecutionException e) {
                    Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
                } catch (InterruptedException e) {
                    Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
                    finished = true;
                } catch (TimeoutException e) {
                    Logger.w(TAG, StringDecoder._se_v1("").intern());
                }
            }
            if (finished) {
                Logger.v(TAG, StringDecoder._se_v1("").intern());
                break;
            }
        }
        response = collectResult(response);
        return response;
    }

    /**
     * Waits up to 40000 ms per future, in submission order, until one yields a success; with three
     * futures where the first fails and the second succeeds, the loop stops after index 1 and
     * returns that response. If the given response is already successful, no waiting happens. A
     * future that times out is cancelled.
     */
    private GrsResponse collectResult(GrsResponse response) {
        int size = futures.size();
        int timeout = 40 * 1000;
        for (int i = 0; i < size && (response == null || !response.isSuccess()); i++) {
            try {
                response = futures.get(i).get(timeout, TimeUnit.MILLISECONDS);
            } catch (CancellationException e) {
                Logger.i(TAG, StringDecoder._se_v1("").intern());
            } catch (ExecutionException e) {
                Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
            } catch (InterruptedException e) {
                Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
            } catch (TimeoutException e) {
                Logger.w(TAG, StringDecoder._se_v1("").intern());
                if (!futures.get(i).isCancelled()) {
                    futures.get(i).cancel(true);
                }
            }
        }
        return response;
    }

    private GrsResponse queryAndReport(ExecutorService threadPool, String serviceName, QueryListener listener) {

        long start = SystemClock.elapsedRealtime();
        GrsResponse response = fetchFromUrls(threadPool, serviceUrls, serviceName, listener);
        // A missing response is treated as status 0, so it never triggers the app-URL retry below.
        int code = response == null ? 0 : response.getHttpStatusCode();
        Logger.v(TAG, StringDecoder._se_v1("").intern(), code);

        if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Without an app name from either the cached config or the base info, the app URLs
            // cannot be meaningful, so null is returned and nothing is reported.
            if (TextUtils.isEmpty(getCachedAppName()) && TextUtils.isEmpty(baseInfo.getAppName())) {
                Logger.i(TAG, StringDecoder._se_v1("").intern());
                return null;
            }
            // Clearing the futures makes collectResult wait only on the app-URL tasks and keeps
            // onResult's index-based cancellation aligned with the new round.
            futures.clear();
            Logger.i(TAG, StringDecoder._se_v1("").intern());
            response = fetchFromUrls(threadPool, appUrls, serviceName, listener);
        }

        // Elapsed time covers both the service round and any app-URL round.
        long costTime = SystemClock.elapsedRealtime() - start;

        // A snapshot is reported because onResult may still add results from running tasks.
        ArrayList<GrsResponse> responses = new ArrayList<>(results);
        ResponseJsonHelper.reportResponses(responses, costTime, routeJson, context);
        return response;
    }

    /**
     * When no config loads, both URL lists stay empty, so fetchFromUrls submits nothing and
     * returns null.
     */
    private void buildUrls() {
        GrsServiceConfig config = GrsConfigLoader.loadConfig(context);
        if (config == null) {
            Logger.w(TAG, StringDecoder._se_v1("").intern());
            return;
        }
        setConfig(config);
        List<String> routeName = config.getBaseUrls();
        if (routeName == null || routeName.size() <= 0) {
            Logger.v(TAG, StringDecoder._se_v1("").intern());
            return;
        }
        // More than 10 base URLs is rejected; the exception propagates out of the constructor.
        if (routeName.size() > 10) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        String urlName = config.getAppPathFormat();
        String url = config.getServicePath();
        if (routeName.size() > 0) {
            for (String urlNamePrefix : routeName) {
                // Base URLs lacking the required prefix are skipped, so neither list gets an entry
                // for them.
                if (!urlNamePrefix.startsWith(StringDecoder._se_v1("").intern())) {
                    Logger.w(TAG, StringDecoder._se_v1("").intern());
                    continue;
                }
                StringBuilder builder1 = new StringBuilder();
                builder1.append(urlNamePrefix);
                // The app path format is filled with the cached app name when one exists,
                // otherwise the base info's app name; Locale.ROOT keeps the formatting independent
                // of the device locale.
                builder1.append(String.format(Locale.ROOT, urlName, (TextUtils.isEmpty(getCachedAppName()) ? baseInfo.getAppName() : getCachedAppName())));
                String reqParamJoint = baseInfo.getGrsReqParamJoint(false, false, StringDecoder._se_v1("").intern(), context);
                if (!TextUtils.isEmpty(reqParamJoint)) {
                        builder1.append(StringDecoder._se_v1("").intern());
                    builder1.append(reqParamJoint);
                }
                appUrls.add(builder1.toString());

                StringBuilder builder2 = new StringBuilder();
                builder2.append(urlNamePrefix);
                builder2.append(url);
                // The service URL's parameters are built with the cached app name, which may be
                // empty.
                String reqParam = baseInfo.getGrsReqParamJoint(false, false, getCachedAppName(), context);
                if (!TextUtils.isEmpty(reqParam)) {
                    builder2.append(StringDecoder._se_v1("").intern());
                    builder2.append(reqParam);
                }
                serviceUrls.add(builder2.toString());
            }
        }
        Logger.v(TAG, StringDecoder._se_v1("").intern(), appUrls, serviceUrls);
    }

    /**
     * Reads the app name from the locally stored config map for this package, returning an empty
     * string when the store or its map is absent; each call queries the store again.
     */
    private String getCachedAppName() {
        LocalInfoStore localInfoStore = LocalInfoStore.getInstance(context.getPackageName(), baseInfo);
        ServiceConfigMap apiResult = null;
        if (localInfoStore != null) {
            apiResult = localInfoStore.getConfigMap();
        }
        String appName = "";
        if (apiResult != null) {
            appName = apiResult.getAppName();
            Logger.v(TAG, StringDecoder._se_v1("").intern(), appName);
        }
        return appName;
    }

    /**
     * get GrsServiceConfig
     *
     * @return GrsServiceConfig
     */
    public GrsServiceConfig getConfig() {
        return config;
    }

    /**
     * query server
     *
     * @param threadPool  thread pool
     * @param serviceName service name
     * @param listener    query status listener
     * @return GrsResponse
     */
    public GrsResponse queryServer(final ExecutorService threadPool, final String serviceName, final QueryListener listener) {
        // Default overall limit is 10 seconds unless the config supplies its own timeout.
        GrsResponse grsResponse = null;
        if (appUrls == null || serviceUrls == null) {
            return grsResponse;
        }
        try {
            int dispatchTimeout = 10;
            GrsServiceConfig grsServiceConfig = getConfig();
            if (grsServiceConfig != null) {
                dispatchTimeout = grsServiceConfig.getTimeout();
            }

            Future<GrsResponse> dispatchFuture = threadPool.submit(new DispatchTask(this, threadPool, serviceName, listener));
            // On timeout the dispatch task is not cancelled here and may keep running; the caller
            // gets null, as it does for every caught exception.
            grsResponse = dispatchFuture.get(dispatchTimeout, TimeUnit.SECONDS);
        } catch (CancellationException e) {
            Logger.i(TAG, StringDecoder._se_v1("").intern());
        } catch (ExecutionException e) {
            Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
        } catch (InterruptedException e) {
            Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
        } catch (TimeoutException e) {
            Logger.w(TAG, StringDecoder._se_v1("").intern());
        } catch (Exception e) {
            Logger.w(TAG, StringDecoder._se_v1("").intern(), e);
        }
        return grsResponse;
    }

    /**
     * set GrsServiceConfig
     *
     * @param config GrsServiceConfig
     */
    public void setConfig(GrsServiceConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void onResult(GrsResponse result) {
        results.add(result);
        if (lastResult != null && lastResult.isSuccess()) {
            Logger.v(TAG, StringDecoder._se_v1("").intern());
            return;
        }
        // A service-unavailable answer stores a cache entry, keyed by the request's parameter tag,
        // holding the response's cache duration and the current elapsed time.
        if (result.isServiceUnavailable()) {
            Logger.i(TAG, StringDecoder._se_v1("").intern());
            ExpiringCache.put(baseInfo.getGrsParasTag(false, true, context),
                    new ExpiringCache.CacheEntry(result.getCacheDuration(), SystemClock.elapsedRealtime()));
            return;
        }
        if (!result.isSuccess()) {
            Logger.v(TAG, StringDecoder._se_v1("").intern());
            return;
        }
        lastResult = result;
        resultCallback.handleResult(baseInfo, result, context, requestInfo);
        // Cancels every other future whose index maps to URLs different from the winning one in
        // both lists, leaving the successful task alone.
        for (int i = 0; i < futures.size(); i++) {
            if (!appUrls.get(i).equals(result.getUrl()) && !serviceUrls.get(i).equals(result.getUrl())) {
                if (!futures.get(i).isCancelled()) {
                    Logger.i(TAG, StringDecoder._se_v1("").intern());

                    futures.get(i).cancel(true);
                }
            }
        }
    }
}
