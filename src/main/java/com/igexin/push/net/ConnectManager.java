/*
 * Chooses between the Wi-Fi and mobile XfrListManager singletons by the current connection type
 * and drives their address checks. start schedules HeartbeatTask only when several addresses are
 * configured, and that task calls resetPool on its runs. refreshConnections either tears
 * everything down for the single-address case, or resets both managers to their defaults and
 * refreshes the active one. getActiveConnector remembers the last seen network type in a static
 * field and cancels the other manager's checks when the type switches.
 */
package com.igexin.push.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.util.EnvChecker;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Picks the address list manager for the current network type and drives connectivity checks.
 */
public class ConnectManager {

    private ConnectManager() {
        // Seeds the remembered network type from the connection state at creation.
        currentType = EnvChecker.isWifiConnected() ?
			ConnectConfig.NetworkType.WIFI : ConnectConfig.NetworkType.MOBILE;
    }

    private static ConnectManager instance;

    public synchronized static ConnectManager getInstance() {
        if (null == instance) instance = new ConnectManager();
        return instance;
    }

    public static void start() {
        if (!SDKUrlConfig.hasMultipleXfr()) {
            SdkLog.log(TAG + Hc6046e76._se_v1("").intern());
            return;
        }
        // HeartbeatTask is a singleton, so repeated start calls hand the same task to the
        // scheduler.
        TaskScheduler.getInstance().submitOrRun(HeartbeatTask.getInstance(), false, true);
    }

    private static final String TAG = Hc6046e76._se_v1("").intern() + ConnectManager.class.getName();

    /**
     * Errors from the active manager are logged and swallowed, so a heartbeat run never throws
     * from here.
     */
    public final void resetPool() {
        if (!SDKUrlConfig.hasMultipleXfr()) return;
        try {
            getActiveConnector().refreshIfExpired();
        } catch (Throwable e) {
            SdkLog.log(TAG + Hc6046e76._se_v1("").intern() + e.toString());
        }
    }

    public final XfrState getCache() {
        return getActiveConnector().state;
    }

    public final void refreshConnections() {
        boolean multipleXfr = SDKUrlConfig.hasMultipleXfr();
        String s = Hc6046e76._se_v1("").intern();
        // In the single-address case the checker pool, the heartbeat and both managers' cached
        // states are all dropped, and each manager falls back to its first default.
        if (!multipleXfr) {
            // With a single configured address, shut down the checker pool
            if (SDKUrlConfig.getXfrAddress().length == 1) {
                ThreadPoolExecutor pool = ConnectChecker.threadPool;
                if (pool != null) {
                    try {
                        pool.shutdownNow();
                        ConnectChecker.threadPool = null;
                    } catch (Throwable ignore) {
                    }
                }
            }

            // Stops the repeating heartbeat, which has nothing to check when only one address is
            // configured.
            HeartbeatTask.getInstance().stopTask();

            try {
                MobileXfrListManager.getInstance().state.update((List) null);
                WifiXfrListManager.getInstance().state.update((List) null);

                WifiXfrListManager.getInstance().resetToFirstDefault();
                MobileXfrListManager.getInstance().resetToFirstDefault();
                WifiXfrListManager.getInstance();
                XfrListManager.clearSavedRoutes();
            } catch (Throwable e) {
                SdkLog.log(TAG + s + e.toString());
            }
        } else {
            // With multiple addresses, saved routes are cleared before both managers reset, and
            // only the manager for the current network refreshes its entries at once.
            try {
                WifiXfrListManager.getInstance();
                XfrListManager.clearSavedRoutes();
                WifiXfrListManager.getInstance().resetToDefaults();
                MobileXfrListManager.getInstance().resetToDefaults();
                XfrListManager connector = getActiveConnector();
                if (connector != null) connector.refreshEntries();
            } catch (Throwable e) {
                SdkLog.log(TAG + s + e.toString());
            }
        }
    }

    /**
     * Returns the manager for the current network; when the network type changed,
     * the manager of the other type is reset.
     */
    public synchronized XfrListManager getActiveConnector() {
        // The network is re-read on every call, while the type compared against the remembered one
        // is the chosen manager's mode.
        XfrListManager connector = EnvChecker.isWifiConnected() ?
                WifiXfrListManager.getInstance() : MobileXfrListManager.getInstance();
        int type = connector.getMode();
        // On a switch to Wi-Fi the mobile manager's checks are cancelled, and the other way round.
        // A mode matching neither type cancels nothing.
        if (type != currentType) {
            if (type == ConnectConfig.NetworkType.WIFI) {
                MobileXfrListManager.getInstance().cancelChecks();
            } else if (type == ConnectConfig.NetworkType.MOBILE) {
                WifiXfrListManager.getInstance().cancelChecks();
            }
        }
        currentType = type;
        return connector;
    }

    /**
     * Network type seen by the last getActiveConnector call or at construction.
     */
    private static int currentType;
}
