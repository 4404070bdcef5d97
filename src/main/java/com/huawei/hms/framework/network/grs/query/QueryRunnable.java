/*
 * Lets a QueryCallable run as a Runnable: run calls the query on its own thread and passes what
 * the query returns, along with the callback, to the dispatcher's deliverResult.
 */
package com.huawei.hms.framework.network.grs.query;

import com.huawei.hms.framework.network.grs.GrsCallback;
import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.core.GrsRequestInfo;

/**
 * An asynchronous server query: its answer, or its failure, goes to the callback.
 */
public class QueryRunnable implements Runnable {
    private final GrsRequestDispatcher dispatcher;

    private final QueryCallable query;

    private final GrsCallback callback;

    public QueryRunnable(GrsRequestDispatcher dispatcher, ReportData reportData, String serviceName,
        GrsRequestInfo requestInfo, GrsCallback callback) {
        this.dispatcher = dispatcher;
        this.query = new QueryCallable(dispatcher, reportData, serviceName, requestInfo);
        this.callback = callback;
    }

    @Override
    public void run() {
        // The query runs here synchronously, so deliverResult receives the answer only after the
        // call and its pending-entry removal have finished.
        GrsRequestDispatcher.deliverResult(dispatcher, query.call(), callback);
    }
}
