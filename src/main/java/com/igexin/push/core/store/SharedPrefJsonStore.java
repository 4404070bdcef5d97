package com.igexin.push.core.store;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vendor-channel messages kept, one JSON object per key, until the next login feeds them back.
 * getAll() gives the kept object; refresh() writes it back after the caller took entries out.
 */
public class SharedPrefJsonStore {
    private final SharedPreferences prefs;
    private final String key = StringDecoder._se_v1("").intern();
    private JSONObject all;

    public SharedPrefJsonStore(Context context) {
        prefs = context.getSharedPreferences(StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE);
    }

    public JSONObject getAll() {
        try {
            all = new JSONObject(prefs.getString(key, "{}"));
        } catch (JSONException e) {
            all = new JSONObject();
        }
        return all;
    }

    public void put(String name, JSONObject message) {
        try {
            getAll().put(name, message);
        } catch (JSONException e) {
            return;
        }
        refresh();
    }

    public void refresh() {
        if (all != null) {
            prefs.edit().putString(key, all.toString()).apply();
        }
    }
}
