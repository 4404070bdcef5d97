package com.igexin.base.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.push.core.ProcessUtils;

/** A named preferences file of the application. */
public final class SharedPreferencesManager {
    private final String name;

    private SharedPreferencesManager(String name) {
        this.name = name;
    }

    public static SharedPreferencesManager get(String name) {
        return new SharedPreferencesManager(name);
    }

    private SharedPreferences prefs() {
        return ProcessUtils.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Object getParam(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void saveParam(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
