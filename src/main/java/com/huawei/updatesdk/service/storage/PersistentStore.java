package com.huawei.updatesdk.service.storage;

import apkmanager.stringen.v1.Hc6046e76;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.updatesdk.base.runtime.app.AppContext;

/** The update SDK's values kept across starts, in the app's shared preferences. */
public final class PersistentStore {
    private static final PersistentStore INSTANCE = new PersistentStore();
    private static final String FILE = Hc6046e76._se_v1("").intern();

    public static PersistentStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
