/*
 * Runs a TCP connect test for one AddressCacheEntry on a pool shared by all checkers and reports
 * success or failure to a ConnectListener. A submitted task splits the entry's host and connects
 * with a 2500 ms timeout. It then stores the resolved address and connect time in the entry and
 * calls the listener under the ConnectListener.class lock. setListener, stop and the task use that
 * same lock, so no result is delivered once stop has cleared the listener. The pool is created
 * lazily and is shut down and dropped when only one address is configured.
 */
package com.igexin.push.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.push.config.SDKUrlConfig;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Create a special thread pool for TCP connect, check whether host.port is available.
 */
public final class ConnectChecker {
    /**
     * Pool shared by all connectivity checks.
     */
    public static ThreadPoolExecutor threadPool;

    private final long keepAliveSeconds = 60L;
    /**
     * Handle of the last submitted task, used by cancelCheck. It is set to null once cancelled.
     */
    public Future<AddressCacheEntry> future;
    public AddressCacheEntry entry;
    public ConnectListener listener;
    public boolean connected;

    private void setEntry(AddressCacheEntry entry) {
        this.entry = entry;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }

    private static boolean isConnectedOf(ConnectChecker checker) {
        return checker.connected;
    }

    private static ConnectListener listenerOf(ConnectChecker checker) {
        return checker.listener;
    }

    private static AddressCacheEntry entryOf(ConnectChecker checker) {
        return checker.entry;
    }

    private static String nameOf(ConnectChecker checker) {
        return checker.describe();
    }

    /**
     * Shuts the shared pool down, interrupting running tasks, and drops the reference so the next
     * submission builds a new pool. ConnectManager.refreshConnections performs the same steps.
     */
    private static void shutdownPool() {
        // shut down the pool when only one address is configured
        if (SDKUrlConfig.getXfrAddress().length == 1) {
            ThreadPoolExecutor pool = threadPool;
            if (null != pool) {
                try {
                    pool.shutdownNow();
                    threadPool = null;
                } catch (Throwable ignore) {
                }
            }
        }
    }

    private AddressCacheEntry getEntry() {
        return entry;
    }

    private void submitCheck() {
        // Checks the listener and submits under the same lock that the task and setListener use,
        // so no check starts for a checker that has just been stopped.
        synchronized (ConnectListener.class) {
            if (null != listener) {
                // A SynchronousQueue holds no tasks. With 12 checks running, another submission is
                // rejected by the pool's default policy with RejectedExecutionException.
                if (null == threadPool) {
                    // No core threads; idle threads end after 60 seconds.
                    threadPool = new ThreadPoolExecutor(0, 12, keepAliveSeconds, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                }
                future = threadPool.submit(new ConnectTask());
            }
        }
    }

    /**
     * Works like submitCheck but without the lock and without the listener check.
     */
    private void submitCheckUnlocked() {
        if (null == threadPool) {
            // No core threads; idle threads end after 60 seconds.
            threadPool = new ThreadPoolExecutor(0, 12, keepAliveSeconds, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }
        future = threadPool.submit(new ConnectTask());
    }

    private void cancelCheck() {
        try {
            Future<AddressCacheEntry> current = future;
            // Only a task that is still pending or running is cancelled, with interruption. After
            // a task has finished, the future reference is kept.
            if (current != null && !current.isCancelled() && !future.isDone()) {
                future.cancel(true);
                future = null;
            }
        } catch (Exception e) {
        }
    }

    private static ThreadPoolExecutor getPool() {
        return threadPool;
    }

    /**
     * Finish the connectivity check task, do not rely on listeners.
     */
    public void finishCheck() {
        // Logs the entry and cancels the running task, leaving the listener in place.
        describe();
        SdkLog.log(Hc6046e76._se_v1("").intern() + describe() + Hc6046e76._se_v1("").intern());
        cancelCheck();
    }

    public void setListener(ConnectListener listener) {
        synchronized (ConnectListener.class) {
            this.listener = listener;
        }
    }

    /**
     * Drop the listener and cancel the running check without notifying a result.
     */
    public void stop() {
        // Clearing the listener first means a task that completes during cancellation finds no
        // listener and reports nothing.
        setListener(null);
        cancelCheck();
    }

    /**
     * @return host followed by the cached IP information
     */
    public String describe() {
        // Needs an entry to be set. The host is read through the entry's lock, the IP field
        // directly.
        return entry.getHost() + Hc6046e76._se_v1("").intern() + entry.ip;
    }

    /**
     * Connects to the entry's host and reports the result to the listener.
     */
    public Callable<AddressCacheEntry> newCheckTask() {
        return new ConnectTask();
    }

    private final class ConnectTask implements Callable<AddressCacheEntry> {
        @Override
        public AddressCacheEntry call() {
            // The task synchronizes on the ConnectListener class object, the same monitor that
            // guards listener in setListener and submitCheck.
            Class<ConnectListener> lock = ConnectListener.class;
            Thread.currentThread().hashCode();
            threadPool.getActiveCount();
            if (!Thread.currentThread().isInterrupted()) {
                Socket socket = null;
                try {
                    // An interrupt arriving before the connect, such as one from cancelCheck, ends
                    // the task with null and no report.
                    if (Thread.currentThread().isInterrupted()) {
                        Thread.currentThread().getName();
                        return null;
                    }
                    // The empty block waits until any thread holding the lock, such as one inside
                    // setListener, has left it before connecting.
                    synchronized (lock) {
                    }
                    long beginTime = System.currentTimeMillis();
                    // The second element of the split host is the connect target, paired with the
                    // entry's own port.
                    String[] ipAddress = ByteUtils.splitAddress(entry.getHost());
                    socket = new Socket();
                    socket.connect(
                            new InetSocketAddress(ipAddress[1],
                                    entry.port), 2500);
                    long afterConnectTime = System.currentTimeMillis();
                    // The entry receives the connected peer address and port between two fixed
                    // strings, the connect duration as its timeout and the finish time as its
                    // timestamp. update also zeroes the counters.
                    entry.update(Hc6046e76._se_v1("").intern()
                            + socket.getInetAddress().getHostAddress()
                            + Hc6046e76._se_v1("").intern() + entry.port,
                            afterConnectTime - beginTime, afterConnectTime);
                    describe();
                    SdkLog.log(Hc6046e76._se_v1("").intern() + describe()
                            + Hc6046e76._se_v1("").intern() + entry.getTimeout());
                    synchronized (lock) {
                        // A success is not reported when the thread was interrupted during the
                        // connect, for example by cancelCheck.
                        if (listener != null && !Thread.currentThread().isInterrupted()) {
                            listener.onCheckResult(ConnectConfig.CheckResult.SUCCESS, entry);
                        }
                    }
                } catch (Exception e) {
                    describe();
                    SdkLog.log(Hc6046e76._se_v1("").intern() + describe()
                            + Hc6046e76._se_v1("").intern() + e.toString());
                    synchronized (lock) {
                        // Failures are reported even after an interrupt, but only while a listener
                        // is set. Without a listener the entry keeps its old IP.
                        if (listener != null) {
                            // clear the cached IP so it is not reused
                            entry.clear();
                            listener.onCheckResult(ConnectConfig.CheckResult.FAILURE, entry);
                        }
                    }
                } finally {
                    // The socket is closed on every path that created it.
                    if (socket != null && !socket.isClosed()) {
                        try {
                            socket.close();
                        } catch (Exception ignore) {
                        }
                    }

                    Thread.currentThread().hashCode();
                    threadPool.getActiveCount();
                }
            }
            // Returns the entry except when the interrupt check inside try ends the task early. A
            // thread that is already interrupted on entry skips all work and returns the entry
            // unchanged.
            return entry;
        }
    }

}
