package com.huawei.hms.framework.network.grs;

import com.huawei.hms.framework.network.grs.query.GrsResponse;

/**
 * Receives the answer of an asynchronous GRS server query.
 */
public interface GrsCallback {
    void onResult(GrsResponse response);

    void onError();
}
