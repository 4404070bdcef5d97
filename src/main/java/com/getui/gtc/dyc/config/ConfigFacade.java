/*
 * Exposes static entry points for reading, saving and watching per-app configuration maps. Each
 * public method first hands the given context to GtcProvider when the caller is not in the main
 * process. It then delegates to the ConfigManager or ListenerRegistry singleton, and nothing is
 * cached here. Only getConfig validates its argument: it returns null without reaching
 * ConfigManager when a required SdkConfig field is empty.
 */
package com.getui.gtc.dyc.config;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.util.CommonUtil;
import com.getui.gtc.dyc.ConfigManager;
import com.getui.gtc.dyc.ListenerRegistry;
import com.getui.gtc.dyc.log.LogManager;

import java.util.Map;

public class ConfigFacade {

    public static Map<String, Map<String, String>> getAllConfigs(Context context) {
        if (!CommonUtil.isMainProcess()) {
            GtcProvider.setContext(context);
        }
        return ConfigManager.getInstance().getAllConfigs();
    }

    public static Map<String, String> getConfig(Context context, SdkConfig sdkConfig) {
        if (!CommonUtil.isMainProcess()) {
            GtcProvider.setContext(context);
        }
        // sdkConfig must not be null, since isValid calls its getters directly.
        if (!isValid(sdkConfig)) {
            return null;
        }
        return ConfigManager.getInstance().getConfig(sdkConfig);
    }

    /**
     * The appId string goes straight to ConfigManager.getConfigByAppId with no emptiness check,
     * unlike getConfig.
     */
    public static Map<String, String> getConfigByName(Context context, String appId) {
        if (!CommonUtil.isMainProcess()) {
            GtcProvider.setContext(context);
        }
        return ConfigManager.getInstance().getConfigByAppId(appId);
    }

    public static void registerListener(Context context, ConfigListener configListener) {
        if (!CommonUtil.isMainProcess()) {
            GtcProvider.setContext(context);
        }
        ListenerRegistry.getInstance().register(configListener);
    }

    public static void saveConfig(Context context, String appId, Map<String, String> config) {
        if (!CommonUtil.isMainProcess()) {
            GtcProvider.setContext(context);
        }
        ConfigManager.getInstance().saveConfig(appId, config);
    }

    /**
     * Checks every required field instead of stopping at the first empty one, so one call logs
     * each missing field. A field counts as missing when TextUtils.isEmpty reports null or zero
     * length. Each message ends with the config URL, which is itself null or empty in the last
     * case.
     */
    private static boolean isValid(SdkConfig sdkConfig) {
        boolean valid = true;
        if (TextUtils.isEmpty(sdkConfig.getAppId())) {
            valid = false;
            LogManager.logError(Hc6046e76._se_v1("").intern() + sdkConfig.getConfigUrl());
        }
        if (TextUtils.isEmpty(sdkConfig.getAppKey())) {
            valid = false;
            LogManager.logError(Hc6046e76._se_v1("").intern() + sdkConfig.getConfigUrl());
        }
        if (TextUtils.isEmpty(sdkConfig.getAppSecret())) {
            valid = false;
            LogManager.logError(Hc6046e76._se_v1("").intern() + sdkConfig.getConfigUrl());
        }
        if (TextUtils.isEmpty(sdkConfig.getConfigUrl())) {
            valid = false;
            LogManager.logError(Hc6046e76._se_v1("").intern() + sdkConfig.getConfigUrl());
        }
        return valid;
    }

    public static void unregisterListener(Context context, ConfigListener configListener) {
        if (!CommonUtil.isMainProcess()) {
            GtcProvider.setContext(context);
        }
        ListenerRegistry.getInstance().unregister(configListener);
    }
}
