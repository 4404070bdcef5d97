package com.huawei.updatesdk.task;

import android.os.AsyncTask;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.client.bean.Request2;
import com.huawei.updatesdk.core.base.support.log.impl.Logger2;
import com.huawei.updatesdk.beans.UpdateRequestTask;
import com.huawei.updatesdk.core.framework.request.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class for task management
 */
public class TaskManager {
    private static List<AsyncTask> runningTasks = new CopyOnWriteArrayList<>();

    public static UpdateRequestTask startTask(Request2 request, Callback callback) {
        UpdateRequestTask task = new UpdateRequestTask(request, callback);
        logPoolStatus(task, request);
        return task;
    }

    public static List<AsyncTask> getRunningTasks() {
        return runningTasks;
    }

    public static void addRunningTask(AsyncTask task) {
        if (task == null) {
            return;
        }
        for (AsyncTask item : runningTasks) {
            if (item == null) {
                continue;
            }
            if (AsyncTask.Status.FINISHED == item.getStatus() || item.isCancelled()) {
                runningTasks.remove(item);
            }
        }
        runningTasks.add(task);
    }

    /**
     * Logs the network pool load and runs the task on that pool
     */
    private static void logPoolStatus(UpdateRequestTask task, Request2 request) {
        String message = Hc6046e76._se_v1("").intern() + ExecutorPools.networkExecutor.getActiveCount() + Hc6046e76._se_v1("").intern() + ExecutorPools.networkExecutor.getTaskCount();
        Logger2.info(Hc6046e76._se_v1("").intern(), message);
        task.executeOn(ExecutorPools.networkExecutor);
    }
}
