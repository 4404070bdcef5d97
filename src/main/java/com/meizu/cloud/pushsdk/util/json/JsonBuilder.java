package com.meizu.cloud.pushsdk.util.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON object text one field at a time. */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a null key: the field is left out
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
