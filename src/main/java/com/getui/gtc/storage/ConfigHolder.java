/*
 * Owns the one ConfigStore, made when this class initializes; the nested ConfigManager keeps a
 * reference to that same store, so both see the same loaded values.
 */
package com.getui.gtc.storage;

/** Holds the one config store; ConfigManager and storage.db.ConfigManager reach the same one. */
public final class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public final ConfigStore store = new ConfigStore();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public static final class ConfigManager {

        private static final ConfigManager INSTANCE = new ConfigManager();

        public final ConfigStore configStore = ConfigHolder.getInstance().store;

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
