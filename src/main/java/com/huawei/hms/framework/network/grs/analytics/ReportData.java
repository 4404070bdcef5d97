/*
 * Collects the service names asked for during a GRS lookup, along with the lookup's info and
 * context, and renders them as a JSON object holding one array. When nothing was added, it reports
 * every service name that the package's local store lists instead.
 */
package com.huawei.hms.framework.network.grs.analytics;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.parse.LocalInfoStore;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    private GrsBaseInfo a;

    private Context b_3;

    /**
     * Names added through addItem; being a set, a repeated name appears once, and the order in the
     * JSON array is not fixed.
     */
    private Set<String> c = new HashSet<>();

    public ReportData(GrsBaseInfo baseInfo, Context context) {
        this.a = baseInfo;
        this.b_3 = context;
    }

    /**
     * Fallback for toJson: the store's service names as one array under a single key; an empty set
     * or a JSONException gives an empty string.
     */
    private String e() {
        Set<String> serviceNames = LocalInfoStore.getInstance(b_3.getPackageName(), a).getServiceNames();
        if (serviceNames.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (String name : serviceNames) {
            jsonArray.put(name);
        }
        try {
            jsonObject.put(StringDecoder._se_v1("").intern(), jsonArray);
        } catch (JSONException e) {
            return "";
        }
        Logger.i(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Same shape as e(), built from the added names; toJson calls it only when at least one name
     * was added.
     */
    private String f() {
        Logger.v(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern());
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (String name : c) {
            jsonArray.put(name);
        }
        try {
            jsonObject.put(StringDecoder._se_v1("").intern(), jsonArray);
        } catch (JSONException e) {
            return "";
        }
        Logger.v(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), jsonObject.toString());
        return jsonObject.toString();
    }

    public Context getContext() {
        return b_3;
    }

    public void addItem(String service) {
        c.add(service);
    }

    public GrsBaseInfo getBaseInfo() {
        return a;
    }

    public String toJson() {
        // Example: after addItem("x") twice the set holds one name, so f() yields an array of just
        // "x"; with no items the stored list is used.
        if (c.size() == 0) {
            return e();
        } else {
            return f();
        }
    }

    /**
     * Returns the live set, so callers see and can change the added names.
     */
    public Set<String> d() {
        return c;
    }
}
