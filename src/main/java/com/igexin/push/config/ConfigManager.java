package com.igexin.push.config;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.prefs.SettingsStore;

/** Keeps the intervals that the app sets. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public final void saveCustomInterval() {
        SettingsStore.getInstance().put(StringDecoder._se_v1("").intern(), SdkConfig.customInterval);
    }

    public final void saveHeartbeatInterval() {
        SettingsStore.getInstance().put(StringDecoder._se_v1("").intern(), SdkConfig.heartbeatInterval);
    }
}
