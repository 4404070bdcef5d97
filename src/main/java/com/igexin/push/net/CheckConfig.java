package com.igexin.push.net;

/** The probe listener of one address list: a reachable address goes into the list by its RTT. */
public final class CheckConfig implements ConnectListener {
    private final XfrListManager manager;

    public CheckConfig(XfrListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckResult(ConnectConfig.CheckResult result, AddressCacheEntry entry) {
        if (result == ConnectConfig.CheckResult.SUCCESS) {
            manager.putRoute(entry);
            manager.scheduleSave();
        }
    }
}
