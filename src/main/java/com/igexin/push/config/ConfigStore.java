package com.igexin.push.config;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;

/** Keeps the server's config texts across starts. */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PushConfig.appContext.getSharedPreferences(StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE);
    }

    final void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public final String get(String key) {
        return prefs().getString(key, null);
    }
}
