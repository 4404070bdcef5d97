package com.huawei.hms.framework.network.grs.query;

/**
 * Takes the answer of each request of a server query.
 */
public interface ResultCallback {
    void onResult(GrsResponse result);
}
