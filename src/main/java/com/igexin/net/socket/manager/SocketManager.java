/*
 * Owns one socket connection and the jobs tied to it, as a single process-wide instance. A
 * ConnectTask opens the socket and reports back only through handler messages; connect() then
 * starts a SocketReader and a PacketWriter on TaskScheduler, and closeAll, resetIfIdle and
 * clearConnections take them down again. Delayed jobs sit in a deadline-ordered list under LOCK,
 * with one TaskScheduler alarm armed for them; runTasks handles an alarm pass and flushTasks runs
 * every held job at once. Retries all pass through postRunMessage, whose flag lets one message out
 * until resetScheduled clears it.
 */
package com.igexin.net.socket.manager;

import android.os.Handler;
import android.os.Message;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.net.PacketCodec;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.net.socket.manager.listener.ConnectionListener;
import com.igexin.push.connect.ConnectController;
import com.igexin.push.core.PushCore;
import com.igexin.push.util.DeviceInfoProvider;
import com.igexin.scheduler.BaseTask;
import com.igexin.scheduler.Job;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SocketManager {
    /**
     * Shared monitor for tasks and nextDelay; WriterListener.onSubmit takes it too, so every
     * insert, sort, run and clear of the list is serialised.
     */
    public static final Object LOCK = new Object();
    /**
     * connector, writer, reader and socket stay null until startConnector or connect sets them,
     * and only clearConnections nulls them again.
     */
    public ConnectTask connector;
    public PacketWriter writer;
    public SocketReader reader;
    private PacketCodec codec;
    public Socket socket;
    /**
     * Set by postRunMessage and cleared only by resetScheduled, so any number of error reports
     * between two resets posts a single message.
     */
    private final AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Set by handleDisconnect right after it resets the scheduled flag and cleared by
     * postResumeMessage, so disconnect reports cause that reset once per resume.
     */
    public boolean pendingRetry;
    private final Handler handler;
    public Lock lock;
    /**
     * Signalled by submitTask after each job is offered to pendingTasks.
     */
    public Condition notEmpty;

    // 任务队列
    public final List<Job> tasks = new ArrayList<>();

    /**
     * Wait in milliseconds for the next alarm; enqueueTask sets it from the head job's delay, and
     * runTasks lowers it to the shortest trigger wait it passes.
     */
    public long nextDelay;

    // 等待列表
    public ConcurrentLinkedQueue<Job> pendingTasks = new ConcurrentLinkedQueue<>();

    /**
     * Private, so SingletonHolder builds the only instance; the PushCore handler is read once here
     * and receives every message this class posts.
     */
    private SocketManager() {
        this.lock = new ReentrantLock();
        this.notEmpty = this.lock.newCondition();
        this.handler = PushCore.Holder.getInstance().handler;
    }

    public static SocketManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Used by the listeners; it only reaches postRunMessage, so it shares that method's
     * one-message guard.
     */
    public static void scheduleNext(SocketManager socketManager) {
        socketManager.postRunMessage();
    }

    /**
     * Jobs with no positive delay or no trigger run at once on the caller's thread and are never
     * stored. Others are stamped with the current time, added, and the list re-sorted by deadline.
     * An alarm is armed only when this job is the sole entry; e.g. delay 5 on an empty list gives
     * nextDelay 5000 and an alarm at start + 5000 + RETRY_DELAY_MS.
     */
    private void enqueueTask(Job job) {
        if (job.delay <= 0 || job.trigger == null) {
            job.run();
            return;
        }
        long start = System.currentTimeMillis();
        job.queuedAt = start;

        synchronized (LOCK) {
            tasks.add(job);
            Collections.sort(tasks, deadlineOrder);

            nextDelay = TimeUnit.SECONDS.toMillis(tasks.get(0).delay);
            if (nextDelay > 0 && tasks.size() == 1) {
                long delay = nextDelay + BaseTask.RETRY_DELAY_MS;

                SdkLog.logText(Hc6046e76._se_v1("").intern() + job.toString()
                        + Hc6046e76._se_v1("").intern() + job.owner.getClass().getName() + "" + delay);

                TaskScheduler.getInstance().scheduleAlarm(start + nextDelay + BaseTask.RETRY_DELAY_MS);
            }
            tasks.size();
        }
    }

    /**
     * Queues the job for flushTasks and wakes every thread waiting on notEmpty; any exception is
     * swallowed, and unlock still runs in finally.
     */
    public final void submitTask(Job job) {
        try {
            lock.lock();
            pendingTasks.offer(job);
            notEmpty.signalAll();
        } catch (Exception e) {
            return;
        } finally {
            try {
                lock.unlock();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps the codec for readers and writers started later and swaps it into any live reader and
     * writer, so both directions switch together.
     */
    public final void setCodec(PacketCodec codec) {
        this.codec = codec;
        if (reader != null) {
            reader.codec = codec;
        }
        if (writer != null) {
            writer.codec = codec;
        }
    }

    /**
     * Skipped entirely while DeviceInfoProvider reports blocked. Otherwise it walks the
     * deadline-ordered list, and the first job whose trigger is ready is run, has its trigger
     * reset, is removed, and ends the walk.
     */
    public final void runTasks(String label) {
        if (DeviceInfoProvider.isBlocked()) {
            return;
        }
        long now = System.currentTimeMillis();

        synchronized (LOCK) {
            SdkLog.logText(Hc6046e76._se_v1("").intern() + label + Hc6046e76._se_v1("").intern());

            boolean executed = false;
            Iterator<Job> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                Job job = iterator.next();
                // At most one ready job runs per pass; scheduleRetry then posts a message to the
                // handler.
                if (job.trigger.isReady(now, job)) {
                    job.run();
                    job.trigger.reset();
                    iterator.remove();
                    executed = true;
                    break;
                }

                long delay = job.trigger.delayUntil(now, job);
                // A negative nextDelay counts as unset, so the first wait found replaces it; after
                // that, only a shorter wait does.
                if (nextDelay < 0 || nextDelay > delay) {
                    nextDelay = delay;
                }
            }

            // The pending alarm is cancelled on every pass; a new one is armed below only if jobs
            // remain and nextDelay is positive.
            TaskScheduler.getInstance().cancelAlarm();
            if (executed) {
                SdkLog.logText(Hc6046e76._se_v1("").intern());
                scheduleRetry();
            } else {
                // With no trigger ready, the head job is still run, handed to enqueueFailed and
                // dropped, so each pass that gets here removes at least one job while any exist.
                if (tasks.size() > 0) {
                    Job job = tasks.get(0);
                    job.run();
                    TaskScheduler.getInstance().enqueueFailed(job);
                    tasks.remove(job);

                    SdkLog.logText(Hc6046e76._se_v1("").intern() + job.toString()
                            + Hc6046e76._se_v1("").intern() + job.owner.getClass().getSimpleName());
                }

                int size = tasks.size();

                SdkLog.logText(Hc6046e76._se_v1("").intern() + size);
                // Example: two jobs left and nextDelay 3000 give an alarm at now + 3000 +
                // RETRY_DELAY_MS.
                if (size > 0 && nextDelay > 0) {
                    SdkLog.logText(Hc6046e76._se_v1("").intern() + nextDelay);

                    TaskScheduler.getInstance().scheduleAlarm(now + nextDelay + BaseTask.RETRY_DELAY_MS);
                }
            }
        }
    }

    /**
     * An IOException from getInputStream propagates to connect's catch; the ReaderListener turns
     * the reader's outcome into handler messages.
     */
    private void startReader(Socket socket) throws IOException {
        reader = new SocketReader(new StreamReader(socket.getInputStream()), codec);
        reader.listener = new ReaderListener(this);
        TaskScheduler.getInstance().submitTask(reader, true);
    }

    /**
     * Returns without touching state while the connector still reports running. The reader starts
     * before the writer; a failure in either is logged and answered with a retry message.
     */
    public final void connect(Socket socket) {
        try {
            if (connector.isRunning()) {
                return;
            }
            this.socket = socket;
            startReader(socket);
            startWriter(socket);
        } catch (Exception e) {
            SdkLog.logText(Hc6046e76._se_v1("").intern() + e.toString());
            postRunMessage();
        }
    }

    /**
     * Sends the CONNECT action straight to ConnectController rather than through the handler.
     */
    private static void postConnectMessage() {
        PushCore.Holder.getInstance();
        ConnectController.onAction(HandlerMessages.CONNECT);
    }

    /**
     * Mirrors startReader for the output side, with WriterListener receiving outcomes and
     * submitted jobs.
     */
    private void startWriter(Socket socket) throws IOException {
        writer = new PacketWriter(new SocketWriterStream(socket.getOutputStream()), codec);
        writer.callback = new WriterListener(this);
        TaskScheduler.getInstance().submitTask(writer, true);
    }

    /**
     * Re-opens postRunMessage so the next retry can post again, then sends the RESET action to
     * ConnectController.
     */
    public final void resetScheduled() {
        scheduled.set(false);
        PushCore.Holder.getInstance();
        ConnectController.onAction(HandlerMessages.RESET);
    }

    public static Handler getHandler(SocketManager socketManager) {
        return socketManager.handler;
    }

    /** Drops the connection; the handler then makes it again. */
    public final void reset() {
        postCloseMessage();
    }

    /**
     * Message codes here and in the listeners are always the HandlerMessages constant minus one.
     */
    public final synchronized void postCloseMessage() {
        handler.sendEmptyMessage(HandlerMessages.CLOSE - 1);
    }

    /**
     * Clearing pendingRetry lets the next idle disconnect reset the scheduled flag again.
     */
    public final synchronized void postResumeMessage() {
        handler.sendEmptyMessage(HandlerMessages.RESUME - 1);
        pendingRetry = false;
    }

    /**
     * Both retry entry points log and then go through postRunMessage, so they share its guard.
     */
    public final synchronized void scheduleRetry() {
        SdkLog.logText(Hc6046e76._se_v1("").intern());
        postRunMessage();
    }

    public final synchronized void scheduleRetryAfterError() {
        SdkLog.logText(Hc6046e76._se_v1("").intern());
        postRunMessage();
    }

    /**
     * getAndSet makes the test and the set one atomic step, so concurrent callers cannot both
     * post; e.g. three errors before resetScheduled produce one message.
     */
    private void postRunMessage() {
        if (!scheduled.getAndSet(true)) {
            handler.sendEmptyMessage(HandlerMessages.CONNECT - 1);
        }
    }

    /**
     * Runs every held job first. If no part was ever created, or every part has finished and been
     * cleared, the retry flag is reset; otherwise the live parts are cancelled and the socket
     * closed.
     */
    private void checkState() {
        flushTasks();

        if ((connector == null && writer == null && reader == null) || resetIfIdle()) {
            resetScheduled();
        } else {
            closeAll();
        }
    }

    private boolean isSocketOpen() {
        return socket != null && !socket.isClosed();
    }

    /**
     * A ConnectTask is created only when there is neither an open socket nor an existing
     * connector, so attempts never overlap; otherwise the state is just logged.
     */
    private void startConnector() {
        boolean isOpen = isSocketOpen();
        if (!isOpen && connector == null) {
            SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);

            connector = new ConnectTask(new ConnectionListener() {
                @Override
                public final void onConnected(Socket socket) {
                    // The connected socket travels in msg.obj together with the socket code.
                    Message msg = Message.obtain();
                    msg.obj = socket;
                    msg.what = HandlerMessages.SOCKET - 1;
                    getHandler(SocketManager.this).sendMessage(msg);
                }

                @Override
                public final void onError(Exception e) {
                    SdkLog.logText(Hc6046e76._se_v1("").intern() + e.toString());
                    // Connect errors use the same single-message retry as reader and writer
                    // errors.
                    scheduleNext(SocketManager.this);
                }

                @Override
                public final void onDone() {
                    getHandler(SocketManager.this).sendEmptyMessage(HandlerMessages.RUN - 1);
                }

                @Override
                public final void onClosed() {
                    getHandler(SocketManager.this).sendEmptyMessage(HandlerMessages.DISCONNECTED - 1);
                }
            });

            TaskScheduler.getInstance().submitTask(connector, true);
        } else {
            SdkLog.logText(Hc6046e76._se_v1("").intern() + isOpen + Hc6046e76._se_v1("").intern() + connector);
        }
    }

    /**
     * References are kept after cancelling, so resetIfIdle can later read each part's finished
     * flag and clear them; close errors are ignored.
     */
    public final void closeAll() {
        SdkLog.log(Hc6046e76._se_v1("").intern(), new Object[0]);
        if (connector != null) {
            connector.onCancel();
        }
        if (writer != null) {
            writer.onCancel();
        }
        if (reader != null) {
            reader.onCancel();
        }
        if (socket != null) {
            try {
                if (!socket.isClosed()) {
                    socket.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each part counts as idle when absent or finished; only when all three are idle are the
     * references dropped and true returned.
     */
    public final boolean resetIfIdle() {
        if ((connector == null || connector.finished)
                && (reader == null || reader.finished)
                && (writer == null || writer.finished)) {
            clearConnections();
            return true;
        }
        return false;
    }

    private void handleDisconnect() {
        if (resetIfIdle() && !pendingRetry) {
            resetScheduled();
            pendingRetry = true;
        }
    }

    /**
     * The writer's stream and the reader's input are nulled before the tasks are dropped, so
     * neither task object keeps a socket stream.
     */
    private void clearConnections() {
        if (writer != null) {
            writer.stream = null;
            writer = null;
        }
        if (reader != null) {
            reader.input = null;
            reader = null;
        }
        connector = null;
        socket = null;
    }

    // 刷新任务
    public final void flushTasks() {
        // Every job runs regardless of its trigger. The delayed list and its alarm are skipped
        // while blocked, but pendingTasks are run and cleared either way.
        if (!DeviceInfoProvider.isBlocked()) {
            TaskScheduler.getInstance().cancelAlarm();
            SdkLog.logText(Hc6046e76._se_v1("").intern());

            synchronized (LOCK) {
                if (!tasks.isEmpty()) {
                    for (Job job : tasks) {
                        job.run();
                    }
                    tasks.clear();
                }
            }
        }

        // Jobs from submitTask run here outside both LOCK and the submit lock.
        if (!pendingTasks.isEmpty()) {
            for (Job job : pendingTasks) {
                job.run();
            }
            pendingTasks.clear();
        }
    }

    /**
     * Orders by absolute deadline, queuedAt plus delay seconds in milliseconds, with null jobs
     * last; e.g. queued at 1000 with delay 2 (deadline 3000) sorts before queued at 0 with delay 5
     * (deadline 5000).
     */
    public final Comparator<Job> deadlineOrder = new Comparator<Job>() {
        @Override
        public final int compare(Job job1, Job job2) {
            if (job1 == null) {
                return 1;
            }
            if (job2 == null) {
                return -1;
            }

            return Long.compare(job1.queuedAt + TimeUnit.SECONDS.toMillis(job1.delay),
                    job2.queuedAt + TimeUnit.SECONDS.toMillis(job2.delay));
        }
    };

    /**
     * Holder-class idiom: the instance is built when this class first loads, which the JVM does
     * once and thread-safely.
     */
    public static final class SingletonHolder {
        private static final SocketManager instance = new SocketManager();

        private SingletonHolder() {
        }

        public static SocketManager getInstance() {
            return instance;
        }
    }
}
