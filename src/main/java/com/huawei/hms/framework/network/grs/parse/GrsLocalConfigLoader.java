/*
 * Loads GRS configuration for the app from JSON text and fills the parser state inherited from
 * GrsParser. The constructor records the detail flag, then runs the inherited loadConfig on the
 * app's config name or a default name, and marks the loader enabled only when that load reports 0.
 * The three parse methods follow one contract: 0 means success and -1 means failure.
 * parseLocalFile fills localConfig with app and service data. parseCacheFile fills countryList
 * with domain entries and their country sets. parseAssetFile passes its text to the inherited
 * parseJsonResponse.
 */
package com.huawei.hms.framework.network.grs.parse;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.local.model.DomainConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfigMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrsLocalConfigLoader extends GrsParser {
    /**
     * If loading returns anything other than 0, enabled is left as it was, so a failed or empty
     * config never turns the loader on.
     */
    public GrsLocalConfigLoader(Context mContext, boolean z) {
        this.detailed = z;

        String appConfigName = GrsApp.getInstance().getAppConfigName();
        StringBuilder sb = new StringBuilder();
        sb.append(Hc6046e76._se_v1("").intern());
        sb.append(appConfigName);
        Logger.i(Hc6046e76._se_v1("").intern(), sb.toString());
        // An empty or null app config name falls back to the built-in default name rather than
        // failing.
        if (loadConfig(TextUtils.isEmpty(appConfigName)
                ? Hc6046e76._se_v1("").intern()
                : appConfigName, mContext, true) == 0) {
            this.enabled = true;
        }
    }

    @Override
    public int parseLocalFile(String str) {
        String str2 = Hc6046e76._se_v1("").intern();
        // localConfig is replaced before parsing starts, so after any failure it holds an empty
        // map and not the previous data.
        this.localConfig = new ServiceConfigMap();
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
            try {
                JSONArray jSONArray = jSONObject.getJSONArray(Hc6046e76._se_v1("").intern());
                // Only the first entry of the outer array is read; an empty array makes
                // getJSONObject throw, which the surrounding catch turns into -1.
                JSONObject jSONObject2 = jSONArray.getJSONObject(0);
                String str3 = Hc6046e76._se_v1("").intern();
                try {
                    this.localConfig.setAppName(jSONObject2.getString(str3));
                    String str4 = Hc6046e76._se_v1("").intern();
                    try {
                        JSONArray jSONArray2 = jSONObject2.getJSONArray(str4);
                        // This array must be present and non-empty, but its contents are not
                        // stored; it serves only as a required marker for a valid file.
                        if (jSONArray2 == null || jSONArray2.length() == 0) {
                            return -1;
                        }
                        // The services array is optional: when its key is absent the file still
                        // counts as valid and no services are parsed.
                        if (jSONObject2.has(str2)) {
                            parseServices(jSONObject2.getJSONArray(str2));
                        }
                        return 0;
                    } catch (JSONException e) {
                        Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
                        return -1;
                    }
                } catch (JSONException e) {
                    Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
                    return -1;
                }
            } catch (JSONException e) {
                Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
                return -1;
            }
        } catch (JSONException e) {
            Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
            return -1;
        }
    }

    @Override
    public int parseCacheFile(String str) {
        String str2 = Hc6046e76._se_v1("").intern();
        String str3 = Hc6046e76._se_v1("").intern();
        String str4 = Hc6046e76._se_v1("").intern();
        // countryList is reset up front, so a failed parse leaves it empty or holding only the
        // entries built before the failure.
        this.countryList = new ArrayList<>(16);
        try {
            JSONObject jSONObject = new JSONObject(str);
            String str5 = Hc6046e76._se_v1("").intern();
            JSONArray jSONArray = null;
            // The primary key is tried first and a second key is used only when it is absent; when
            // neither exists, an error is logged and jSONArray stays null, giving -1.
            if (jSONObject.has(str3)) {
                jSONArray = jSONObject.getJSONArray(str3);
            } else if (jSONObject.has(str5)) {
                str3 = str5;
                jSONArray = jSONObject.getJSONArray(str3);
            } else {
                Logger.e(str4, Hc6046e76._se_v1("").intern());
            }
            if (jSONArray == null) {
                return -1;
            }
            // An empty list is accepted as a valid result
            if (jSONArray.length() == 0) {
                return 0;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                DomainConfig domainConfig = new DomainConfig();
                String str6 = Hc6046e76._se_v1("").intern();
                // id, name and description are each required; a missing one throws JSONException
                // and the whole parse returns -1.
                domainConfig.setId(jSONObject2.getString(str6));
                String str7 = Hc6046e76._se_v1("").intern();
                domainConfig.setName(jSONObject2.getString(str7));
                String str8 = Hc6046e76._se_v1("").intern();
                domainConfig.setDescription(jSONObject2.getString(str8));
                JSONArray jSONArray2 = null;
                if (jSONObject2.has(str2)) {
                    jSONArray2 = jSONObject2.getJSONArray(str2);
                } else {
                    String str9 = Hc6046e76._se_v1("").intern();
                    if (jSONObject2.has(str9)) {
                        jSONArray2 = jSONObject2.getJSONArray(str9);
                    } else {
                        Logger.w(str4, Hc6046e76._se_v1("").intern());
                    }
                }
                Set<String> set = new HashSet<>(16);
                // A domain with no countries ends the parse with -1 at once. For example, in a
                // two-domain file where the second domain lacks countries, countryList keeps the
                // first domain and the call still fails.
                if (jSONArray2 == null || jSONArray2.length() == 0) {
                    return -1;
                }
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    // Countries go into a set, so a list such as A, B, A yields a set of two.
                    set.add((String) jSONArray2.get(i2));
                }
                domainConfig.setCountries(set);
                this.countryList.add(domainConfig);
            }
            return 0;
        } catch (JSONException e) {
            Logger.w(str4, Hc6046e76._se_v1("").intern(), e);
            return -1;
        }
    }

    @Override
    public int parseAssetFile(String str) {
        // Asset text gets no separate handling here; it goes straight to the inherited JSON
        // response parser, and its result code is returned unchanged.
        return parseJsonResponse(str);
    }
}
