/*
 * Reads a JSON asset once, turns its summary object into a GrsServiceConfig and keeps the result
 * in a static field. Because loadConfig is synchronized, concurrent first callers parse only once,
 * and later callers get the same cached object. An empty asset or a JSON error returns null
 * without caching, so the next call tries again.
 */
package com.huawei.hms.framework.network.grs.request.cache;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.query.analytics.GrsServiceConfig;
import com.huawei.hms.framework.network.grs.d.AssetReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * load config from a local asset.
 */
public class GrsConfigLoader {
    private static final String TAG = "";
    /**
     * Stays null until one parse completes without error, and no shown code clears it.
     */
    private static GrsServiceConfig cachedConfig;

    /**
     * load config from a local asset and cache it.
     * @param context Context
     * @return GrsServiceConfig
     */
    public static synchronized GrsServiceConfig loadConfig(Context context) {
        // return cache first when exists
        if (cachedConfig != null) {
            return cachedConfig;
        }
        String jsonString = AssetReader.readAsset(Hc6046e76._se_v1("").intern(), context);

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            JSONObject jsonSummary = jsonObject.getJSONObject(Hc6046e76._se_v1("").intern());

            List<String> appList = null;
            JSONArray apps = jsonSummary.getJSONArray(Hc6046e76._se_v1("").intern());
            // An empty array leaves appList null, so setBaseUrls receives null rather than an
            // empty list.
            if (apps != null && apps.length() > 0) {
                appList = new ArrayList<>();

                for (int i = 0; i < apps.length(); i++) {
                    // Elements are stored via toString, so a number such as 5 becomes "5".
                    appList.add(apps.get(i).toString());
                }
            }
            GrsServiceConfig config = new GrsServiceConfig();
            config.setBaseUrls(appList);

            String name = jsonSummary.getString(Hc6046e76._se_v1("").intern());
            config.setAppPathFormat(name);
            String url = jsonSummary.getString(Hc6046e76._se_v1("").intern());
            config.setServicePath(url);
            // getInt also accepts a numeric string like "30"; any other value throws into the
            // catch.
            int version = jsonSummary.getInt(Hc6046e76._se_v1("").intern());
            config.setTimeout(version);
            // cached only once every field is read
            cachedConfig = config;
        } catch (JSONException je) {
            Logger.w(TAG, Hc6046e76._se_v1("").intern(), je);
        }
        // Still null after a JSONException, because the cache is assigned only as the last step in
        // the try.
        return cachedConfig;
    }

}
