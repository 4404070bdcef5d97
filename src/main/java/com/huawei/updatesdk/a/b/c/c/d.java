package com.huawei.updatesdk.a.b.c.c;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server response: the outcome of the request (status 0 when the server answered, 1 to 6 for
 * the failures the request task tells apart), the HTTP code, the failure reason and its message.
 */
public class d {
    public enum a { a, b, c, d, e, f, g, h }

    private int status;
    private int httpCode;
    private a reason;
    private String error;

    public void fromJson(JSONObject json) throws JSONException {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(Hc6046e76._se_v1("").intern(), status).put(Hc6046e76._se_v1("").intern(), httpCode).putOpt(Hc6046e76._se_v1("").intern(), reason).putOpt(Hc6046e76._se_v1("").intern(), error);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public void a(int code) {
        httpCode = code;
    }

    public int b() {
        return httpCode;
    }

    public void b(int value) {
        status = value;
    }

    public int d() {
        return status;
    }

    public void a(a value) {
        reason = value;
    }

    public void a(String message) {
        error = message;
    }

    /** Whether the server answered the request with success. */
    public boolean f() {
        return status == 0 && httpCode == 200;
    }
}
