/*
 * Lazily created singleton address list for Wi-Fi networks, built from PushConfig's flagged config
 * and marked token; getMode reports WIFI.
 */
package com.igexin.push.net;

import com.igexin.push.core.PushConfig;

/** The address list used on wifi networks. */
public final class WifiXfrListManager extends XfrListManager {
    private static WifiXfrListManager instance;
    private CheckConfig config;

    private WifiXfrListManager() {
        super(PushConfig.flaggedConfig, PushConfig.markedToken);
    }

    public static synchronized WifiXfrListManager getInstance() {
        if (instance == null) {
            instance = new WifiXfrListManager();
        }
        return instance;
    }

    /**
     * The same CheckConfig comes back on every call, so every successful probe feeds this one
     * list.
     */
    @Override
    public synchronized CheckConfig getConfig() {
        if (config == null) {
            config = new CheckConfig(this);
        }
        return config;
    }

    @Override
    public int getMode() {
        return ConnectConfig.NetworkType.WIFI;
    }
}
