/*
 * Runs one server query on the calling thread and afterwards removes the dispatcher's pending
 * entry for it, whatever the outcome. call fetches the dispatcher's listener and executor through
 * static accessors and hands them to a new GrsQueryTask.
 */
package com.huawei.hms.framework.network.grs.query;

import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.core.GrsListener;
import com.huawei.hms.framework.network.grs.core.GrsRequestInfo;

import java.util.concurrent.Callable;

/**
 * A server query of the dispatcher: its answer goes to the dispatcher's listener, then the query is no longer
 * pending.
 */
public class QueryCallable implements Callable<GrsResponse> {
    private final GrsRequestDispatcher dispatcher;

    private final ReportData reportData;

    private final String serviceName;

    public QueryCallable(GrsRequestDispatcher dispatcher, ReportData reportData, String serviceName,
        GrsRequestInfo requestInfo) {
        this.dispatcher = dispatcher;
        this.reportData = reportData;
        this.serviceName = serviceName;
    }

    @Override
    public GrsResponse call() {
        GrsListener listener = GrsRequestDispatcher.getListener(dispatcher);
        try {
            return new GrsQueryTask(reportData, listener)
                .queryServer(GrsRequestDispatcher.getExecutor(dispatcher), serviceName, listener);
        } finally {
            // Placed in finally so that the entry is removed even when queryServer throws; the key
            // is the tag built from the report's base info and context.
            dispatcher.removeTask(reportData.getBaseInfo().getGrsParasTag(false, true, reportData.getContext()));
        }
    }
}
