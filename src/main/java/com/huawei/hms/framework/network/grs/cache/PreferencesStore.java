package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.framework.network.grs.core.GrsRequestInfo;
import com.huawei.hms.framework.network.grs.local.RequestBuilder;

/**
 * A named store of strings in the app's shared preferences; also what a server query reads its request from.
 */
public class PreferencesStore implements GrsRequestInfo, RequestBuilder {
    private final SharedPreferences preferences;

    public PreferencesStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
