package com.huawei.hms.framework.network.grs.query.analytics;

import com.huawei.hms.framework.network.grs.query.GrsResponse;

import java.util.concurrent.Future;

/**
 * A server query under way, so that equal queries wait for it instead of starting another.
 */
public class PendingQuery {
    private final Future<GrsResponse> future;

    public PendingQuery(Future<GrsResponse> future) {
        this.future = future;
    }

    public Future<GrsResponse> getFuture() {
        return future;
    }

    public boolean isRunning() {
        return !future.isDone();
    }
}
