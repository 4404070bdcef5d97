/*
 * Holds two shared thread pools built once in the static initializer, one for network work and one
 * for background work. Both use unbounded queues. Their threads are named by NamedThreadFactory as
 * prefix, a fixed separator and a per-factory counter.
 */
package com.huawei.updatesdk.task;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Container for thread pools
 */
public class ExecutorPools {
    public static final ThreadPoolExecutor networkExecutor;
    public static final ThreadPoolExecutor backgroundExecutor;

    public static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger();
        private String namePrefix;

        public NamedThreadFactory(String str) {
            this.namePrefix = str;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            StringBuilder sb = new StringBuilder();
            sb.append(namePrefix);
            sb.append(Hc6046e76._se_v1("").intern());
            // incrementAndGet is atomic and starts at 1, so threads that one factory makes
            // concurrently still get distinct numbers: 1, then 2.
            sb.append(counter.incrementAndGet());
            return new Thread(runnable, sb.toString());
        }
    }

    static {
        TimeUnit seconds = TimeUnit.SECONDS;
        // Core equals max, so two threads serve network work and extra tasks wait in the queue;
        // the 10-second keep-alive does not end core threads because allowCoreThreadTimeOut is not
        // set.
        networkExecutor = new ThreadPoolExecutor(2, 2, 10L, seconds, new LinkedBlockingQueue(), new NamedThreadFactory(Hc6046e76._se_v1("").intern()));
        // With core size 0 and an unbounded queue, ThreadPoolExecutor queues each task and starts
        // a worker only when none is running, so background tasks in practice run one at a time;
        // an idle worker ends after 5 seconds.
        backgroundExecutor = new ThreadPoolExecutor(0, 2, 5L, seconds, new LinkedBlockingQueue(), new NamedThreadFactory(Hc6046e76._se_v1("").intern()));
    }
}
