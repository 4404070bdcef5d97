package com.igexin.lib.common.task;

import com.igexin.push.task.PushTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the file tasks of the SDK one after another on a background thread. */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public boolean schedule(final PushTask task, boolean urgent, boolean background) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
        return true;
    }
}
