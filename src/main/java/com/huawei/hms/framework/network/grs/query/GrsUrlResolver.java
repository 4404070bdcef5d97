/*
 * Resolves a service URL for the stored base info. It first parses a config string read from the
 * cache center's config store, then uses a stored expiry value to decide whether to ask the server
 * again. When no URL was parsed or the expiry check fails, it builds report data, merges it into a
 * report string kept in the report store, and queries the server. The query is either blocking,
 * with the response reparsed into the URL, or asynchronous, returning the cached URL. The three
 * fields set by the constructor are read only by resolveUrl.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecryptor;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsUrlParser;
import com.huawei.hms.framework.network.grs.cache.CacheCenter;
import com.huawei.hms.framework.network.grs.cache.PreferencesStore;
import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.d.ExpiryUtils;

import org.json.JSONException;

public class GrsUrlResolver {
    private GrsBaseInfo baseInfo;

    private CacheCenter cache;

    private Context context;

    public GrsUrlResolver(Context context, CacheCenter cacheCenter, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
        this.cache = cacheCenter;
    }

    /**
     * With useCache true the server query blocks and its response can replace the URL. With false
     * the query runs asynchronously and the returned URL is the cached one, which may be empty.
     */
    public String resolveUrl(boolean useCache) {
        String config = cache.getConfigStore().getString(StringDecryptor._se_v1("").intern(), "");
        String appConfigName = StringDecryptor._se_v1("").intern();
        String projectAppConfigName = StringDecryptor._se_v1("").intern();

        String url = GrsUrlParser.parseUrl(config, appConfigName, projectAppConfigName);
        String message = StringDecryptor._se_v1("").intern() + url;
        String tag = StringDecryptor._se_v1("").intern();
        Logger.i(tag, message);

        // expiredTime stays 0 when the stored value is empty, does not match the pattern, or fails
        // to parse.
        long expiredTime = 0;
        String expireConfig = cache.getConfigStore().getString(StringDecryptor._se_v1("").intern(),
                StringDecryptor._se_v1("").intern());
        if (!TextUtils.isEmpty(expireConfig) && expireConfig.matches(StringDecryptor._se_v1("").intern())) {
            try {
                // Numbers beyond the long range still throw here. The exception is caught and
                // logged, and the value stays 0.
                expiredTime = Long.parseLong(expireConfig);
            } catch (NumberFormatException e) {
                Logger.w(tag, StringDecryptor._se_v1("").intern(), e);
            }
        }

        // Query the server when there is no cached url or the cached one has expired
        boolean isExpired = TextUtils.isEmpty(url) || ExpiryUtils.isExpired(expiredTime);
        if (isExpired) {
            ReportData reportData = new ReportData(baseInfo, context);
            reportData.addItem(appConfigName);

            PreferencesStore saveDb = cache.getReportStore();
            // A null report store skips the merge and is still passed to the query calls.
            if (saveDb != null) {
                String appName = StringDecryptor._se_v1("").intern();
                String reportStr = saveDb.getString(appName, "");
                // data stays null when merging throws, so the empty check below leaves the stored
                // report unchanged.
                String data = null;
                try {
                    data = GrsJsonMerger.mergeJson(reportStr, reportData.toJson());
                } catch (JSONException e) {
                    Logger.w(tag, StringDecryptor._se_v1("").intern(), e);
                }
                if (!TextUtils.isEmpty(data)) {
                    saveDb.putString(appName, data);
                }
            }

            if (useCache) {
                GrsResponse response = cache.getRequestManager().queryGrs(reportData, appConfigName, saveDb);
                // A null response keeps the cached URL, which may be empty.
                if (response != null) {
                    url = GrsUrlParser.parseUrl(response.getContent(), appConfigName, projectAppConfigName);
                }
                Logger.i(tag, StringDecryptor._se_v1("").intern() + url);
            } else {
                Logger.i(tag, StringDecryptor._se_v1("").intern());
                // The async result is not awaited, so this call returns the cached URL.
                cache.getRequestManager().queryAsync(reportData, null, appConfigName, saveDb);
            }

        }
        return url;
    }
}
