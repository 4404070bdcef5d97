package com.meizu.cloud.pushsdk.data.payload;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A report's body: named groups of fields, as JSON text. */
public class Payload {
    private final JSONObject json = new JSONObject();

    public void add(String key, Map<String, ?> fields) {
        try {
            json.put(key, new JSONObject(fields));
        } catch (JSONException e) {
            // a null key: the group is left out
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
