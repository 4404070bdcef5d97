package com.huawei.hms.framework.network.grs.query;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.grs.GrsCallback;
import com.huawei.hms.framework.network.grs.core.GrsListener;
import com.huawei.hms.framework.network.grs.core.GrsRequestInfo;
import com.huawei.hms.framework.network.grs.query.analytics.PendingQuery;
import com.huawei.hms.framework.network.grs.analytics.ReportData;
import com.huawei.hms.framework.network.grs.d.ExpiringCache;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class GrsRequestDispatcher {

    private ExecutorService executor = ExecutorsUtils
            .newCachedThreadPool(Hc6046e76._se_v1("").intern());

    private GrsListener listener;

    private Map<String, PendingQuery> tasks = new ConcurrentHashMap<>(16);

    public void setListener(GrsListener listener) {
        this.listener = listener;
    }

    private final Object lock = new Object();

    /**
     * Query the resource in synchronous mode.
     *
     * @param reportData report data
     * @param countryCode current country code
     * @param grsRequestInfo GRS request info
     * @return GRS response
     */
    public GrsResponse queryGrs(ReportData reportData, String countryCode,
                                GrsRequestInfo grsRequestInfo) {
        String logStr = Hc6046e76._se_v1("").intern() + countryCode;
        Logger.d(Hc6046e76._se_v1("").intern(), logStr);
        String taskEntityName = reportData.getBaseInfo()
                .getGrsParasTag(false, true, reportData.getContext());
        logStr = Hc6046e76._se_v1("").intern() + taskEntityName;
        Logger.v(Hc6046e76._se_v1("").intern(), logStr);

        Future<GrsResponse> future = null;
        synchronized (lock) {
            if (!NetworkUtil.isNetworkAvailable(reportData.getContext())) {
                return null;
            }
            ExpiringCache.CacheEntry task = ExpiringCache.getEntry(taskEntityName);
            PendingQuery pendingQuery = tasks.get(taskEntityName);

            if (pendingQuery != null && pendingQuery.isRunning()) {
                future = pendingQuery.getFuture();
            } else if (task == null || !task.isValid()) {
                Logger.d(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());

                QueryCallable queryCallable = new QueryCallable(GrsRequestDispatcher.this, reportData,
                        countryCode, grsRequestInfo);
                future = executor.submit(queryCallable);
                tasks.put(taskEntityName, new PendingQuery(future));

            }
        }

        // wait for the result outside the lock
        try {
            if (future != null) {
                return future.get();
            }
        } catch (CancellationException ex) {
            Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), ex);
        } catch (ExecutionException ex) {
            Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), ex);
        } catch (InterruptedException ex) {
            Logger.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), ex);
        }
        return null;
    }

    /**
     * Query the resource in asynchronous mode.
     *
     * @param reportData report data
     * @param grsCallback GRS callback
     * @param countryCode current country code
     * @param grsRequestInfo GRS request info
     */
    public void queryAsync(ReportData reportData, GrsCallback grsCallback,
                           String countryCode, GrsRequestInfo grsRequestInfo) {
        executor.execute(
                new QueryRunnable(this, reportData,
                        countryCode, grsRequestInfo, grsCallback));
    }

    private void notifyResult(GrsResponse grsResponse, GrsCallback grsCallback) {
        if (grsCallback != null) {
            if (grsResponse == null) {
                Logger.v(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                grsCallback.onError();
            } else {
                Logger.v(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                grsCallback.onResult(grsResponse);
            }
        }
    }

    /**
     * Static access to the dispatcher's executor for the query tasks.
     *
     * @param dispatcher dispatcher
     * @return executor
     */
    public static ExecutorService getExecutor(GrsRequestDispatcher dispatcher) {
        return dispatcher.executor;
    }

    /**
     * Static access to the result notification for the query tasks.
     *
     * @param dispatcher dispatcher
     * @param grsResponse GRS response, null when the query failed
     * @param grsCallback GRS callback
     */
    public static void deliverResult(GrsRequestDispatcher dispatcher, GrsResponse grsResponse,
                                     GrsCallback grsCallback) {
        dispatcher.notifyResult(grsResponse, grsCallback);
    }

    /**
     * Static access to the dispatcher's listener for the query tasks.
     *
     * @param dispatcher dispatcher
     * @return listener
     */
    public static GrsListener getListener(GrsRequestDispatcher dispatcher) {
        return dispatcher.listener;
    }

    /**
     * Remove the future task from the task queue.
     *
     * @param taskEntityName task entity name
     */
    public void removeTask(String taskEntityName) {
        synchronized (lock) {
            tasks.remove(taskEntityName);
        }
    }

}
