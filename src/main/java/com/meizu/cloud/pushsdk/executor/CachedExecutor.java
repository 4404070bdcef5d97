/*
 * A process-wide executor that hands each command to a pooled thread, creating threads without
 * bound when none is free and letting idle threads end after 60 seconds.
 */
package com.meizu.cloud.pushsdk.executor;

import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedExecutor implements Executor {

    /**
     * A SynchronousQueue holds no tasks, so each execute either reuses an idle thread or starts a
     * new one, and with a core size of 0 no threads remain once all are idle.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactoryBuilder().setNameFormat(StringDecoder._se_v1("").intern()).build());

    private CachedExecutor() {}

    public static CachedExecutor getInstance() {
        return CachedExecutorHolder.getInstance();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * The instance is created when this holder class is first initialized.
     */
    public static class CachedExecutorHolder {

        private static CachedExecutor instance = new CachedExecutor();

        public static CachedExecutor getInstance() {
            return instance;
        }
    }
}
