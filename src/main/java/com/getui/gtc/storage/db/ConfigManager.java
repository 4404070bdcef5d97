package com.getui.gtc.storage.db;

import com.getui.gtc.storage.ConfigHolder;
import com.getui.gtc.storage.ConfigStore;

/** The config store, as the download limits reach it. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public final ConfigStore store = ConfigHolder.getInstance().store;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
