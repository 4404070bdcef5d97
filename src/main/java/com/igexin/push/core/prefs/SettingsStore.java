package com.igexin.push.core.prefs;

import com.igexin.push.core.PushConfig;
import com.igexin.push.util.PrefStore;

/** Settings that the app made through the SDK (push on/off, intervals). */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        PrefStore.put(PushConfig.appContext, key, value);
    }
}
