/*
 * Keeps push tasks in memory, keyed by task id, in a single shared instance. Tasks can be cached,
 * looked up and removed, and launchActivity caches a task before opening PushActivity with the
 * task's id.
 */
package com.igexin.push.core.task2;

import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.core.PushConfig;
import com.igexin.sdk.PushActivity;

import java.util.HashMap;
import java.util.Map;

public final class TaskCache {

    private static TaskCache instance;

    /**
     * A second task with the same id replaces the earlier one.
     */
    private Map<Long, PushTask> tasks = new HashMap<>();
    private TaskCache() {

    }

    public static TaskCache getInstance() {
        if (instance == null) {
            instance = new TaskCache();
        }
        return instance;
    }


    /**
     * The task is stored first, so PushActivity can look it up by the id extra.
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
     */
    private void launchActivity(PushTask pushTask) {
        if (pushTask == null) {
            return;
        }

        tasks.put(pushTask.getTaskId(), pushTask);
        Intent messageIntent = new Intent(PushConfig.context, PushActivity.class);
        messageIntent.putExtra(Hc6046e76._se_v1("").intern(), pushTask.getTaskId());
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PushConfig.context.startActivity(messageIntent);
    }


    private void cancelTask(PushTask pushTask) {
        if (pushTask == null) {
            return;
        }

        removeTask(pushTask);
    }

    private void cacheTask(PushTask pushTask) {
        if (pushTask == null) {
            return;
        }

        tasks.put(pushTask.getTaskId(), pushTask);
    }

    /**
     * Returns null for an id that is not cached.
     */
    public final PushTask getTask(Long taskId) {
        return tasks.get(taskId);
    }

    /**
     * Removes whatever is stored under this task's id, even if it is a different object.
     */
    public final void removeTask(PushTask pushTask) {
        if (pushTask == null) {
            return;
        }

        tasks.remove(pushTask.getTaskId());
    }

}
