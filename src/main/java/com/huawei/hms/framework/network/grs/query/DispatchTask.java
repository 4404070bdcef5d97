package com.huawei.hms.framework.network.grs.query;

import com.huawei.hms.framework.network.grs.handler.QueryListener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Runs a server query on the pool, so that its caller can wait for it with a timeout.
 */
public class DispatchTask implements Callable<GrsResponse> {
    private final GrsQueryTask task;

    private final ExecutorService threadPool;

    private final String serviceName;

    private final QueryListener listener;

    public DispatchTask(GrsQueryTask task, ExecutorService threadPool, String serviceName, QueryListener listener) {
        this.task = task;
        this.threadPool = threadPool;
        this.serviceName = serviceName;
        this.listener = listener;
    }

    @Override
    public GrsResponse call() {
        return GrsQueryTask.dispatch(task, threadPool, serviceName, listener);
    }
}
