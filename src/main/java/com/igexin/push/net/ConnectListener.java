package com.igexin.push.net;

/** Gets the result of one address probe. */
public interface ConnectListener {
    void onCheckResult(ConnectConfig.CheckResult result, AddressCacheEntry entry);
}
