/*
 * Reads one address out of a server answer shaped as {service: {key: address}}.
 */
package com.huawei.hms.framework.network.grs;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one address out of a server answer of the form {service: {key: address}}.
 */
public class GrsUrlParser {
    public static String parseUrl(String content, String serviceName, String key) {
        // Never returns null: empty content, invalid JSON or a missing service gives an empty
        // string, and optString also gives an empty string for a missing key.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            JSONObject service = new JSONObject(content).optJSONObject(serviceName);
            return service == null ? "" : service.optString(key);
        } catch (JSONException e) {
            Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), e);
            return "";
        }
    }
}
