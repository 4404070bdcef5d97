/*
 * Stores one config map per app id in a concurrent map; saveConfig puts whole maps, reads go by
 * app id, and getConfig first registers the caller's listener with ListenerRegistry and then looks
 * up its app id.
 */
package com.getui.gtc.dyc;

import com.getui.gtc.dyc.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The dynamic configs of the SDK modules, by app id. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shallow copy: the outer map is new, but each inner config map is the stored instance.
     */
    public Map<String, Map<String, String>> getAllConfigs() {
        return new HashMap<>(configs);
    }

    public Map<String, String> getConfig(SdkConfig sdkConfig) {
        ListenerRegistry.getInstance().register(sdkConfig.getListener());
        return getConfigByAppId(sdkConfig.getAppId());
    }

    public Map<String, String> getConfigByAppId(String appId) {
        return appId == null ? null : configs.get(appId);
    }

    public void saveConfig(String appId, Map<String, String> config) {
        if (appId != null && config != null) {
            configs.put(appId, config);
        }
    }
}
