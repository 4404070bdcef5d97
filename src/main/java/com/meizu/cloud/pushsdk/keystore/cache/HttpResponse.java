/*
 * Immutable pair of an HTTP status code and body text, built by HttpRequester. toString writes
 * both into a JSONObject after a fixed prefix.
 */
package com.meizu.cloud.pushsdk.keystore.cache;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {

    private final int responseCode;
    private final String body;

    public HttpResponse(int code,  String body) {
        this.responseCode = code;
        this.body = body;
    }

    /**
     * A null body leaves its key out, since JSONObject.put with a null value removes the mapping.
     */
    @Override
    public String toString() {
        JSONObject result=new JSONObject();
        try {
            result.put(Hc6046e76._se_v1("").intern(),responseCode);
            result.put(Hc6046e76._se_v1("").intern(),body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Hc6046e76._se_v1("").intern() +result.toString();
    }
}
