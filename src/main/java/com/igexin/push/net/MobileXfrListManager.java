/*
 * Lazily created singleton address list for mobile networks, built from PushConfig's unflagged
 * config and unmarked token. getConfig lazily makes one CheckConfig probe listener bound to this
 * list, and getMode reports MOBILE.
 */
package com.igexin.push.net;

import com.igexin.push.core.PushConfig;

/** The address list used on mobile networks. */
public final class MobileXfrListManager extends XfrListManager {
    private static MobileXfrListManager instance;
    private CheckConfig config;

    private MobileXfrListManager() {
        super(PushConfig.unflaggedConfig, PushConfig.unmarkedToken);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized MobileXfrListManager getInstance() {
        if (instance == null) {
            instance = new MobileXfrListManager();
        }
        return instance;
    }

    @Override
    public synchronized CheckConfig getConfig() {
        if (config == null) {
            config = new CheckConfig(this);
        }
        return config;
    }

    @Override
    public int getMode() {
        return ConnectConfig.NetworkType.MOBILE;
    }
}
