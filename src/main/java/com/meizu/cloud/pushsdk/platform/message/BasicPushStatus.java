/*
 * Holds the code and message of a server answer. The JSON constructor reads them and hands the
 * nested value object to parseValue, which subclasses override to read their own fields.
 */
package com.meizu.cloud.pushsdk.platform.message;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.Serializable;

import org.json.JSONObject;

/** The answer to a push request: a code, a message, and the values of its kind read by {@link #parseValue}. */
public class BasicPushStatus implements Serializable {
    private String code;
    private String message;

    public BasicPushStatus() {
    }

    /** Reads the status from the server's JSON answer. */
    public BasicPushStatus(String json) {
        // Empty or null text leaves the code and message null, with nothing logged.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            code = object.optString(Hc6046e76._se_v1("").intern(), null);
            message = object.optString(Hc6046e76._se_v1("").intern(), null);
            JSONObject value = object.optJSONObject(Hc6046e76._se_v1("").intern());
            if (value != null) {
                // parseValue runs inside this constructor, before a subclass's own field
                // initializers run. Fields a subclass sets there must have no initializers, or
                // those initializers would reset them after this call.
                parseValue(value);
            }
        } catch (Exception e) {
            // A parse failure is logged with its message. Fields read before the failure keep
            // their values, and the rest stay null or default.
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
        }
    }

    protected void parseValue(JSONObject value) {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Joins the code and message with a fixed separator; a missing value prints as null.
        return code + Hc6046e76._se_v1("").intern() + message;
    }
}
