/*
 * Starts request tasks and keeps a list of AsyncTasks that are still alive. startTask wraps the
 * request and callback in a b, logs the network pool's active and total task counts, then passes
 * ExecutorPools.networkExecutor to the task's a method.
 */
package com.huawei.updatesdk.task;

import android.os.AsyncTask;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.logging.UpdateLog;
import com.huawei.updatesdk.a.b.c.b;
import com.huawei.updatesdk.a.b.c.c.a;
import com.huawei.updatesdk.a.b.c.c.c;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Helper class for task management
 */
public class TaskManager {
    /**
     * CopyOnWriteArrayList lets addRunningTask remove entries while looping, because the loop
     * walks a snapshot that removal does not disturb.
     */
    private static List<AsyncTask> runningTasks = new CopyOnWriteArrayList<>();

    public static b startTask(c request, a callback) {
        b task = new b(request, callback);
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
            // Finished or cancelled tasks are pruned each time a task is added, not when the tasks
            // end.
            if (AsyncTask.Status.FINISHED == item.getStatus() || item.isCancelled()) {
                runningTasks.remove(item);
            }
        }
        runningTasks.add(task);
    }

    /**
     * Logs the network pool load and runs the task on that pool
     */
    private static void logPoolStatus(b task, c request) {
        // getTaskCount is approximate and includes completed tasks, so the logged total grows over
        // the pool's life.
        String message = Hc6046e76._se_v1("").intern() + ExecutorPools.networkExecutor.getActiveCount() + Hc6046e76._se_v1("").intern() + ExecutorPools.networkExecutor.getTaskCount();
        UpdateLog.logInfo(Hc6046e76._se_v1("").intern(), message);
        task.a(ExecutorPools.networkExecutor);
    }
}
