/*
 * Runs background jobs on a priority task queue built with this class's own comparator. One
 * dispatcher thread takes jobs from that queue. It runs synchronous jobs itself and hands async
 * ones to a growable thread pool whose workers can be bound to a job group. Jobs that fail, and
 * other packets passed to enqueueFailed, wait in a ready queue until drainReadyQueue offers them
 * to registered handlers while holding the shared lock. The same singleton also receives
 * broadcasts and sets AlarmManager alarms for dispatcher wakeups and socket retries. init(context)
 * must run before any alarm can fire, because it registers the receivers, builds the pending
 * intents and starts the dispatcher.
 */
package com.igexin.scheduler;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.base.core.net.ScheduledJob;
import com.igexin.net.socket.manager.SocketManager;
import com.igexin.scheduler.packet.Packet;
import com.igexin.base.core.scheduler.task.TaskFilter;
import com.igexin.base.core.scheduler.task.TaskHandler;
import com.igexin.net.socket.manager.listener.TaskListener;
import com.igexin.push.message.AckJob;
import com.igexin.push.message.JsonPacket;
import com.igexin.push.message.PushJob;
import com.igexin.push.connect.protocol.ClientJob;
import com.igexin.push.connect.protocol.ServiceJob;
import com.igexin.push.util.DeviceInfoProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serves as the broadcast receiver for its own alarm and screen-state actions. It is also a
 * Comparator through compareTasks, and is passed to TaskQueue's constructor. One shared instance
 * comes from getInstance.
 */
public class TaskScheduler extends BroadcastReceiver implements Comparator {
    /**
     * The dispatcher thread takes jobs from here with next(). Jobs are added by submitTask and
     * requeued by the dispatcher.
     */
    public final TaskQueue<Job> taskQueue;

    public final Dispatcher dispatcher;
    /**
     * Holds failed jobs and packets from enqueueFailed until drainReadyQueue offers them to
     * handlers.
     */
    public final ReadyQueue readyQueue = new ReadyQueue();
    /**
     * Keyed by handler id and touched only while holding lock, so the dispatcher and pool threads
     * can share it.
     */
    public final HashMap<Long, TaskHandler> handlers;
    public String alarmAction;
    public boolean initialized = false;
    public Intent triggerIntent;
    public PendingIntent triggerPendingIntent;
    public AlarmManager alarmManager;
    public Intent alarmIntent;
    public PendingIntent alarmPendingIntent;
    public volatile long nextAlarmTime;

    /**
     * Guards handlers. registerHandler uses tryLock, so registering fails at once instead of
     * waiting while a drain holds the lock.
     */
    public final ReentrantLock lock;

    /**
     * Starts true in init. Screen broadcasts in onReceive set it true or false, and scheduleWakeup
     * does nothing while it is false.
     */
    public volatile boolean interactive;
    public PowerManager powerManager;

    /**
     * Two seconds, that is 2000 ms. A negative alarm time passed to scheduleWakeup or
     * scheduleAlarm fires this long after now.
     */
    public static final long RETRY_DELAY_MS;

    public static final byte STATUS_NONE = -1;
    public static final byte STATUS_IDLE = 0;
    public static final byte STATUS_RUNNING = 1;
    public static final byte STATUS_DONE = 2;
    public static final byte STATUS_INVALID = -128;
    public static final byte STATUS_ALL = 7;

	public static final String EMPTY_TAG_E;
	public static final String EMPTY_TAG_F;
	public static final String EMPTY_TAG_G;
	public static final String EMPTY_TAG_H;
	public static final String LOG_TAG;
	
    static {
        EMPTY_TAG_E = "";
        EMPTY_TAG_F = "";
        EMPTY_TAG_G = "";
        EMPTY_TAG_H = "";
        LOG_TAG = TaskScheduler.class.getName();
        RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(2);
    }

    /**
     * Passes this instance to the task queue's constructor. It also publishes itself as
     * Job.scheduler so jobs can reach the scheduler.
     */
    public TaskScheduler() {
        super();
        lock = new ReentrantLock();
        handlers = new HashMap<Long, TaskHandler>(7);
        taskQueue = new TaskQueue<Job>(this, this);
        dispatcher = new Dispatcher();
        // Static and overwritten by each new instance; the Holder idiom keeps this to a single
        // instance in normal use.
        Job.scheduler = this;
    }

    public byte[] defaultKey;

    /**
     * The JVM initializes Holder lazily and under its class-init lock, so the first call creates
     * the instance safely even from several threads.
     */
    public static TaskScheduler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calling this early only forces the singleton, and so Job.scheduler, to exist before first
     * use.
     */
    public static void prepare() {
        getInstance();
    }

    /** Queues a message for the socket writer; returns the request, or null when none was made. */
    public final Object send(final String address, final String session, final Object message) {
        // No timeout and no trigger.
        return sendWithTimeout(address, session, message, 0, null);
    }

    /**
     * Wraps the message in a ScheduledJob and hands it straight to SocketManager, bypassing
     * taskQueue. A null address or message returns null and queues nothing.
     */
    public final Object sendWithTimeout(final String address, final String session, final Object message,
            final int timeoutSeconds, final Job.Trigger trigger) {
        if (address == null || message == null) {
            return null;
        }
        final ScheduledJob job = new ScheduledJob(address, message);
        job.owner = message;
        // The seconds value is copied as is into the job's delay field.
        job.delay = timeoutSeconds;
        job.trigger = trigger;
        SocketManager.getInstance().submitTask(job);
        return job;
    }

    public final boolean submit(final Job job, final boolean runInThisThread, final boolean deferToQueue) {
        // Alias for submitOrRun with the same flags.
        return submitOrRun(job, runInThisThread, deferToQueue);
    }

    private static final class Holder {
        private static final TaskScheduler INSTANCE = new TaskScheduler();
    }

    /**
     * Orders by earlier executeTime, then higher priority, then lower sequence, then hash code
     * difference. Example: A(time 100, priority 0) against B(time 100, priority 5) returns 1, so B
     * runs first. Identical time, priority and sequence fall back to the hash codes.
     */
    private static int compareTasks(
            final Job first, final Job second) {

        if (first.executeTime < second.executeTime) {
            return -1;
        } else if (first.executeTime > second.executeTime) {
            return 1;
        } else {
            if (first.priority > second.priority) {
                return -1;
            } else if (first.priority < second.priority) {
                return 1;
            } else {
                if (first.sequence < second.sequence) {
                    return -1;
                } else if (first.sequence > second.sequence) {
                    return 1;
                } else {
                    return first.hashCode() - second.hashCode();
                }
            }
        }
    }

    /**
     * Removes any pending dispatcher wakeup alarm. Errors, such as a missing alarmManager, are
     * ignored.
     */
    private void cancelWakeup() {
        try {
            if (triggerPendingIntent != null) {
                alarmManager.cancel(triggerPendingIntent);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Converts to milliseconds. For example, 3 SECONDS stores 3000.
     */
    private void setDispatcherTimeout(final int timeout,
            final TimeUnit unit) {
        dispatcher.lastDispatch =
                TimeUnit.MILLISECONDS.convert(timeout, unit);
    }

    /**
     * Only the first call does work. Unless alarms are disabled, it fetches the power and alarm
     * services and registers this receiver for five actions, two of them suffixed with the package
     * name. It also builds two broadcast PendingIntents with request codes hashCode() and
     * hashCode()+2, so the two intents don't replace each other. The dispatcher starts whether or
     * not alarms are disabled.
     */
    public final void init(final Context context) {
        if (!initialized) {
            if (!DeviceInfoProvider.isAlarmDisabled()) {
                powerManager =
                        (PowerManager)context.getSystemService(Hc6046e76._se_v1("").intern());
                // Assumed awake at start so wakeups can be scheduled before the first screen
                // broadcast arrives.
                interactive = true;
                alarmManager =
                        (AlarmManager)context.getSystemService(Hc6046e76._se_v1("").intern());
                final String wakeupPrefix = Hc6046e76._se_v1("").intern();
                context.registerReceiver(this,
                        new IntentFilter(new StringBuilder(wakeupPrefix).append(
                                context.getPackageName()).toString()));
                context.registerReceiver(this,
                        new IntentFilter(new StringBuilder(Hc6046e76._se_v1("").intern()).append(
                                context.getPackageName()).toString()));
                context.registerReceiver(this,
                        new IntentFilter(Hc6046e76._se_v1("").intern()));
                context.registerReceiver(this, new IntentFilter(Hc6046e76._se_v1("").intern()));
                StringBuilder sb = new StringBuilder(Hc6046e76._se_v1("").intern());
                sb.append(context.getPackageName());
                alarmAction = sb.toString();
                context.registerReceiver(this, new IntentFilter(alarmAction));

                // Uses the same prefix-plus-package action as the first registered filter, so the
                // wakeup alarm comes back to onReceive.
                triggerIntent = new Intent(new StringBuilder(wakeupPrefix).append(
                        context.getPackageName()).toString());

                // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for the same request code
                // and only updates its extras.
                triggerPendingIntent = PendingIntent.getBroadcast(context, hashCode(), triggerIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                hashCode();
                alarmIntent = new Intent(alarmAction);
                alarmPendingIntent = PendingIntent.getBroadcast(context, hashCode() + 2, alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                hashCode();
            }
            // Starting a Thread twice throws, and the initialized guard keeps this line to one
            // run.
            dispatcher.start();
            try {
                Thread.yield();
            } catch (final Throwable e) {
            }
            // Set only after the dispatcher has started, so a call that throws earlier leaves init
            // retryable.
            initialized = true;
        }
    }

    /**
     * Negative types other than Integer.MIN_VALUE are treated as Jobs. A failed job is never shown
     * to the handler, and an accepted one is marked done. Types from 0 up to just below MAX_VALUE
     * go to the handler unchanged, and the two extremes are refused. Example: a type -3 job with
     * failed=false that the handler accepts gets done() and returns true.
     */
    private static boolean runHandlerOnTask(final Packet packet,
            final TaskHandler handler) {
        final int type = packet.getType();
        final boolean handled;
        if ((type > Integer.MIN_VALUE) && (type < 0)) {
            handled = !((Job)packet).failed &&
                    handler.handle(packet);
            if (handled) {
                ((Job)packet).done();
            }
            return handled;
        } else if ((type >= 0) && (type < Integer.MAX_VALUE)) {
            return handler.handle(packet);
        } else {
            return false;
        }
    }

    private boolean offerTask(final Job job) {
        // False when the queue is missing or rejects the job.
        return (taskQueue != null) &&
                taskQueue.offer(job);
    }

    private boolean submitWithOptions(final Job object,
            final boolean highPriority, final int taskType, final long delayMs,
            final byte status, final Object tag,
            final TaskListener listener, final int filterMode,
            final TaskFilter filter) {
        // Sets status, tag, listener, delay and filter on the job, then queues it through
        // submitTask. A null job throws NullPointerException.
        Objects.requireNonNull(object).taskType =
                taskType;
        object.setStatus(status);
        object.tag = tag;
        object.listener =
                listener;
        object.setDelay(delayMs, TimeUnit.MILLISECONDS);
        object.setFilter(filterMode, filter);
        return submitTask(object, highPriority);
    }

    private boolean removeTasksOfClass(final Class taskClass) {
        // Delegates class-based removal to the queue. It returns false when the queue is missing.
        return (taskQueue != null) &&
                taskQueue.removeByClass(taskClass);
    }

    private boolean clearTaskQueue() {
        if (taskQueue != null) {
            // Clears the backing collection directly. It returns true even when that collection
            // was already empty.
            taskQueue.tasks.clear();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only while interactive, and only when init built the trigger intent. Type 0 is RTC, a
     * wall-clock alarm that does not wake the device. A negative time means now plus 2000 ms; for
     * example, -1 at now=10 000 gives 12 000. setExact is tried first, and any throwable falls
     * back to the inexact set.
     */
    @TargetApi(19)
    public final void scheduleWakeup(final long nextAlarm) {
        if (interactive) {
            SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(
                    new SimpleDateFormat(Hc6046e76._se_v1("").intern(), Locale.getDefault()).format(new Date(nextAlarm))).toString());
            final long triggerAt =
                    (nextAlarm >= 0L) ? nextAlarm : System.currentTimeMillis() + RETRY_DELAY_MS;
            try {
                if (triggerPendingIntent != null) {
                    try {
                        alarmManager.setExact(0, triggerAt,
                                triggerPendingIntent);
                    } catch (Throwable e) {
                        alarmManager.set(0, triggerAt, triggerPendingIntent);
                    }
                }
            } catch (Throwable e) {
                SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
            }
        }
    }

    /**
     * The first handler registered for an id wins, and later ones with the same id get false. It
     * also returns false without waiting when the lock is busy, and when the map throws.
     */
    public final boolean registerHandler(final TaskHandler handler) {
        if (!lock.tryLock()) {
            return false;
        } else {
            try {
                if (handlers.containsKey(handler.getId())) {
                    return false;
                } else {
                    handlers.put(handler.getId(), handler);
                    return true;
                }
            } catch (final Throwable e) {
                SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
                return false;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Finished or cancelled jobs are refused. A high-priority job carrying a PushJob payload gets
     * Integer.MAX_VALUE. Other high-priority jobs take the next counter value, so later ones
     * outrank earlier ones; for example, the values 1 then 2 make the second job run first at the
     * same executeTime. Everything else gets priority 0.
     */
    public final boolean submitTask(final Job object,
            final boolean highPriority) {
        if (!Objects.requireNonNull(object).finished
                && !object.cancelled) {
            final int priority;
            final TaskQueue<Job> queue = taskQueue;
            if (!(object instanceof ScheduledJob) ||
                    !(((ScheduledJob)object).payload instanceof PushJob)) {
                priority = highPriority ? queue.counter.incrementAndGet() : 0;
            } else {
                priority = highPriority ? 0x7FFFFFFF : 0;
            }
            object.priority = priority;
            return queue.add(object);
        } else {
            return false;
        }
    }

    /**
     * Stopped jobs are refused. With runInThisThread set and deferToQueue clear, the job runs on
     * the caller's thread. An exception marks it failed, routes it to enqueueFailed and interrupts
     * the dispatcher, then returns false. All other flag pairs queue the job instead.
     */
    public final boolean submitOrRun(final Job job,
            final boolean runInThisThread, final boolean deferToQueue) {
        if (Objects.requireNonNull(job).stopped) {
            return false;
        }
        if (runInThisThread && !deferToQueue) {
            // prepare sits outside the try, so an exception from it propagates to the caller and
            // the job is not run.
            job.prepare();
            try {
                job.execute();
                job.onExecuted();
            } catch (Exception e) {
                job.failed = true;
                job.error = e;
                job.onError();
                job.cleanUp();
                enqueueFailed(job);
                interruptDispatcher();
                return false;
            } finally {
                // Also runs on the failure path, but failed is already true there, so done is
                // skipped.
                if (!job.failed) {
                    job.done();
                }
            }
            return true;
        }
        // High priority only when both flags are set. For example, (true, true) queues the job
        // high and (false, true) queues it at priority 0.
        return submitTask(job,
                deferToQueue && runInThisThread);
    }

    /**
     * Null returns false. A non-Packet throws ClassCastException after being logged. A discarded
     * packet returns false. Otherwise the processed flag is cleared and the packet joins the ready
     * queue. ClientJob and ServiceJob first call readyQueue.block(), and drainReadyQueue calls
     * unblock() after handling an AckJob.
     */
    public final boolean enqueueFailed(final Object object) {
        if (object == null) {
            return false;
        } else {
            object.hashCode();
            try
            {
                if(object instanceof JsonPacket)
                {
                    object.hashCode();
                }
            }
            catch (Exception e)
            {
            }
            object.hashCode();
            SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(object.getClass().getName()).append(Hc6046e76._se_v1("").intern()).append(
                    object.hashCode()).toString());
            if (!(object instanceof Packet)) {
                throw new ClassCastException(Hc6046e76._se_v1("").intern());
            }
            final Packet packet = (Packet)object;
            if (packet.isDiscarded()) {
                return false;
            } else {
                packet.setProcessed(false);
                if ((object instanceof ClientJob) ||
                        (object instanceof ServiceJob)) {
                    readyQueue.block();
                    SdkLog.logFormat(Hc6046e76._se_v1("").intern(), new Object[0]);
                }
                readyQueue.add(packet);
                return true;
            }
        }
    }

    /**
     * Unlike scheduleWakeup, this uses RTC_WAKEUP and ignores the interactive flag, but negative
     * times follow the same now-plus-2000-ms rule. It returns early when alarms are disabled,
     * since init then never set alarmManager. All errors are dropped.
     */
    @TargetApi(19)
    public final void scheduleAlarm(final long nextAlarm) {
        if (DeviceInfoProvider.isAlarmDisabled()) {
            return;
        }
        final StringBuilder message = new StringBuilder(Hc6046e76._se_v1("").intern());
        final Locale locale = Locale.getDefault();
        SdkLog.log(message.append(new SimpleDateFormat(Hc6046e76._se_v1("").intern(), locale).format(new Date(nextAlarm))).toString());
        try
        {
            final long triggerAt = nextAlarm >= 0L ? nextAlarm : System.currentTimeMillis() + RETRY_DELAY_MS;
            
            try {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt,alarmPendingIntent);
            } catch (Exception e) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt,alarmPendingIntent);
            }
        }catch (Throwable e) {}
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        // Any non-Job argument throws ClassCastException.
        return compareTasks((Job)o1, (Job)o2);
    }

    /**
     * Cancels the retry alarm set by scheduleAlarm. Errors are ignored.
     */
    public final void cancelAlarm() {
        try {
            if (alarmPendingIntent != null) {
                alarmManager.cancel(alarmPendingIntent);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Interrupting the dispatcher breaks it out of a blocking wait so it loops again. It is
     * skipped while the thread's interrupt flag is already set.
     */
    public final void interruptDispatcher() {
        if ((dispatcher != null) &&
                !dispatcher.isInterrupted()) {
            dispatcher.interrupt();
        }
    }

    /**
     * For each polled packet, it marks the packet processed and offers it to handlers while
     * holding the lock. A targetId of 0 means handlers are tried in map iteration order until one
     * accepts; any other id reaches only the handler with that id. Handler exceptions are logged,
     * and the loop goes on with the next packet.
     */
    public final void drainReadyQueue() {
        while (!readyQueue.isEmpty()) {

            Packet packet;
            // Another thread may empty the queue between the isEmpty check and poll.
            if ((packet = readyQueue.poll()) == null) {
                return;
            }

            packet.setProcessed(true);
            boolean handled = false;
            // Held across handler calls, so registerHandler's tryLock fails for the whole drain.
            lock.lock();
            try {
                try {
                    if ((!handlers.isEmpty())) {
                        final long targetId = packet.getTargetId();
                        if (targetId == 0L) {
                            final Iterator<TaskHandler> iterator =
                                    handlers.values().iterator();
                            // stops at the first handler that accepts the packet
                            while (iterator.hasNext() && !(handled =
                                    runHandlerOnTask(packet, iterator.next()))) {

                            }
                        } else {
                            final TaskHandler handler =
                                    handlers.get(targetId);
                            handled = (handler != null) &&
                                    runHandlerOnTask(packet, handler);
                        }
                    }
                } catch (final Throwable error) {
                    SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(error.toString()).toString());
                }
            } finally {
                // Runs even after a handler throws. An unaccepted negative-type job is still
                // marked done so it does not stay open.
                if (!handled) {
                    final int type = packet.getType();
                    if ((type > Integer.MIN_VALUE) &&
                            (type < 0)) {
                        ((Job)packet).done();
                    }
                }
                lock.unlock();
            }

            // Runs after the lock is released. An AckJob lifts the block set for ClientJob or
            // ServiceJob in enqueueFailed.
            if (packet instanceof AckJob) {
                readyQueue.unblock();
                SdkLog.logFormat(Hc6046e76._se_v1("").intern(), new Object[0]);
            }
        }
    }

    /**
     * One action marks the device interactive and re-arms a pending wakeup, and another marks it
     * not interactive. Actions with either of two prefixes, including the wakeup alarm's own,
     * interrupt the dispatcher. alarmAction, the retry alarm, asks SocketManager to scheduleRetry,
     * and any exception from that is ignored.
     */
    @Override
    public final void onReceive(final Context context,
            final Intent intent) {
        final String action = intent.getAction();
        if (Hc6046e76._se_v1("").intern().equals(action)) {
            interactive = true;
            SdkLog.logFormat(Hc6046e76._se_v1("").intern(), new Object[0]);
            // A nextWakeTime of 0 or less skips re-arming.
            if (taskQueue.nextWakeTime.get() > 0L) {
                scheduleWakeup(taskQueue.nextWakeTime.get());
            }
        } else {
            String currentAction = intent.getAction();
            if (Hc6046e76._se_v1("").intern().equals(currentAction)) {
                interactive = false;
                SdkLog.logFormat(Hc6046e76._se_v1("").intern(), new Object[0]);

            } else if (intent.getAction().startsWith(Hc6046e76._se_v1("").intern()) ||
                    intent.getAction().startsWith(Hc6046e76._se_v1("").intern())) {
                Calendar calendar = Calendar.getInstance();
                calendar.getTime().toLocaleString();
                SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(interactive).toString());
                interruptDispatcher();
            } else if (alarmAction.equals(intent.getAction())) {
                Calendar calendar = Calendar.getInstance();
                Log.i(LOG_TAG, new StringBuilder(Hc6046e76._se_v1("").intern()).append(calendar.getTime().toLocaleString()).toString());
                SdkLog.logFormat(Hc6046e76._se_v1("").intern(), new Object[0]);
                try {
                    SdkLog.log(Hc6046e76._se_v1("").intern());
                    SocketManager.getInstance().scheduleRetry();
                } catch (Exception e) {
                }
            }

        }
        return;
    }

    /**
     * A single thread that moves through states: prepare a fetched job, run it here, or fetch the
     * next one. It loops until running is cleared.
     */
    public final class Dispatcher extends Thread {
        public TaskPool pool;
        public volatile boolean running;
        public long lastDispatch;
        public long lastCheck;

        public Dispatcher() {
            // Starts true. The loop exits only when something clears this flag.
            running = true;
            setName(Hc6046e76._se_v1("").intern());
        }

        private static void reset() {
        }

        @Override
        public final void run() {
            // states: -1 prepare the fetched job, 0 run it here, 1 fetch the next job, 2 drain the ready queue
            int state = 1;
            Job job = null;
            // -2 is Android's THREAD_PRIORITY_FOREGROUND.
            android.os.Process.setThreadPriority(-2);
            final TaskQueue<Job> queue = taskQueue;

            while (running) {

                switch (state) {
                    // Async jobs go to the pool, which is created on first need, and the
                    // dispatcher fetches again at once. A periodic job whose executeTime is 0 is
                    // logged and not run. A prepare exception also skips the job.
                    case -1:
                        try {
                            job.prepare();
                            job.hashCode();
                            if (job.isAsync()) {
                                if (pool == null) {
                                    pool = new TaskPool();
                                }
                                pool.dispatchTask(job);
                                job = null;
                                state = 1;
                                continue;
                            }
                            if (job.periodic && job.executeTime == 0L) {
                                SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(job).append(Hc6046e76._se_v1("").intern()).toString());
                                state = 1;
                                continue;
                            }
                        } catch (Exception e) {
                            SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
                            state = 1;
                            continue;
                        }
                        // falls through: the job runs on this thread

                    case 0:
                        // A failure is added straight to readyQueue rather than through
                        // enqueueFailed, so no discard check or block applies.
                        try {
                            job.execute();
                            job.onExecuted();
                        } catch (Exception e) {
                            SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
                            job.failed = true;
                            job.error = e;
                            job.cleanUp();
                            job.onError();
                            readyQueue.add(job);
                        } finally {
                            // Draining first lets a failed job reach handlers in this pass. A job
                            // that is neither cancelled nor finished, such as a periodic one, is
                            // requeued at priority 0.
                            drainReadyQueue();
                            if (!job.failed) {
                                job.done();
                            }
                            if (!job.cancelled && !job.finished) {
                                job.priority = 0;
                                queue.add(job);
                            }
                        }

                        job = null;
                        state = 1;
                        // falls through: fetch the next job

                    case 1:
                        // Exceptions from next(), including a null result caught by
                        // requireNonNull, are swallowed. With no job, the ready queue is drained
                        // and the fetch retried. Cancelled or stopped jobs are dropped.
                        try {
                            job = queue.next();
                            Objects.requireNonNull(job);
                        } catch (Exception e) {
                        }

                        if ((job != null)) {
                            if (!job.cancelled &&
                                    !job.stopped) {
                                state = -1;
                            } else {
                                job = null;
                            }

                            continue;
                        }
                        drainReadyQueue();
                        state = 1;
                        continue;

                    case 2:
                        drainReadyQueue();
                        state = 1;
                        continue;

                    default:
                        continue;
                }
            }
            // Once running is cleared, any jobs still waiting in the task queue are discarded.
            queue.tasks.clear();
            return;
        }
    }

    /**
     * A growable thread pool with core size 0, no practical maximum, a SynchronousQueue hand-off
     * and a 60-second keep-alive. Jobs with a non-zero workerGroup are pinned to the worker
     * registered for that group and served in order from its local queue.
     */
    public final class TaskPool {
        public final BlockingQueue<Job> queue;
        public final HashMap<Integer, Worker> workersById;
        public ThreadFactory threadFactory;
        public final ReentrantLock lock;
        public volatile int maxSize;
        public volatile int coreSize;
        public volatile int threadCount;
        public volatile long keepAliveNanos;

        public TaskPool() {
            super();
            this.lock = new ReentrantLock();
            // offer succeeds only when a worker is already waiting in take or poll. Otherwise
            // dispatchTask starts a new thread.
            this.queue = new SynchronousQueue<Job>();
            this.workersById = new HashMap<Integer, Worker>();
            this.keepAliveNanos = TimeUnit.SECONDS.toNanos(60L);
            this.coreSize = 0;
            this.threadFactory = new NamedThreadFactory();
            this.maxSize = Integer.MAX_VALUE;
        }

        /**
         * Example with no workers: threadCount 0 is not below coreSize 0, and offer fails with no
         * taker, so forceStartWorker starts a thread holding the job as pendingTask and
         * threadCount becomes 1. If a job's group has no worker yet, the new worker is registered
         * for that group.
         */
        private void dispatchTask(
                final Job object) {
            Objects.requireNonNull(object);
            if (object.workerGroup != 0) {
                lock.lock();
                try {
                    final Worker worker;
                    if ((worker =
                            workersById.get(object.workerGroup)) != null) {
                        worker.localQueue.offer(object);
                        return;
                    }
                } finally {
                    lock.unlock();
                }
            }
            if ((threadCount < coreSize) &&
                    tryStartWorker(object)) {
                return;
            } else if (queue.offer(object)) {
                if (threadCount == 0) {
                    startIdleWorker();
                }
            } else {
                forceStartWorker(object);
            }
        }

        /**
         * Same path as dispatchTask, but without the group lookup.
         */
        private void queueTask(final Job job) {
            if ((threadCount < coreSize) &&
                    tryStartWorker(job)) {
                // a new worker took the job
            } else if (queue.offer(job)) {
                if (threadCount == 0) {
                    startIdleWorker();
                }
            } else {
                forceStartWorker(job);
            }
        }

        /**
         * Callers hold lock. The group mapping is stored before the thread exists, and threadCount
         * rises only when the factory returns a thread. Callers start the thread after unlocking.
         */
        private Thread createWorker(final Job job) {
            final Worker worker = new Worker(job);
            if ((job != null) &&
                    (job.workerGroup != 0)) {
                workersById.put(job.workerGroup, worker);
            }
            final Thread thread;
            if ((thread = threadFactory.newThread(worker)) != null) {
                ++threadCount;
            }
            return thread;
        }

        /**
         * Creates a worker only when the pool is under max(coreSize, 1) threads and the shared
         * queue reports jobs.
         */
        public final void startIdleWorker() {
            lock.lock();
            Thread thread;
            try {
                thread = (threadCount < Math.max(coreSize, 1)) &&
                        !queue.isEmpty() ?
                        createWorker(null) :
                        null;
            } finally {
                lock.unlock();
            }
            if (thread != null) {
                thread.start();
            }
        }

        /**
         * Starts a worker only below coreSize, which is 0 by default.
         */
        public final boolean tryStartWorker(
                final Job job) {
            final Thread thread;
            lock.lock();
            try {
                thread = (threadCount < coreSize) ?
                        createWorker(job) :
                        null;
            } finally {
                lock.unlock();
            }
            if (thread == null) {
                return false;
            }
            thread.start();
            return true;
        }

        /**
         * Called as a worker's loop ends, and decrements threadCount. If the count reaches 0 while
         * the shared queue reports jobs, a replacement starts. Otherwise true is returned only
         * when the worker's local queue still holds jobs, telling it to keep running. False
         * unbinds its group and tells it to exit.
         */
        public final boolean workerFinished(final Worker worker) {
            lock.lock();
            try {
                if (--threadCount == 0 &&
                        !queue.isEmpty()) {
                    final Thread thread = createWorker(null);
                    if (thread != null) {
                        thread.start();
                    }
                } else if (!worker.localQueue.isEmpty()) {
                    return true;
                }
                workersById.remove(Integer.valueOf(worker.groupId));
            } finally {
                lock.unlock();
            }
            return false;
        }

        /**
         * Threads beyond coreSize wait up to keepAliveNanos and return null on an empty timeout so
         * the worker can exit. Others block in take. Interrupts are swallowed and the wait
         * retried.
         */
        public final Job takeTask() {
            while (true) {
                try {
                    if (threadCount > coreSize) {
                        Job job = queue.poll(
                                keepAliveNanos, TimeUnit.NANOSECONDS);
                        if (job != null) {
                            return job;
                        }
                        if (queue.isEmpty()) {
                            return null;
                        }
                        continue;
                    }
                    return queue.take();        // this may block and throw InterruptedException
                } catch (final InterruptedException e) {
                }

            }
        }

        /**
         * The limit is maxSize, which is Integer.MAX_VALUE by default.
         */
        public final boolean forceStartWorker(final Job job) {
            final Thread thread;
            lock.lock();
            try {
                thread = (threadCount < maxSize) ?
                        createWorker(job) :
                        null;
            } finally {
                lock.unlock();
            }
            if (thread == null) {
                return false;
            }
            thread.start();
            return true;
        }

        public final class NamedThreadFactory implements ThreadFactory {
            public final AtomicInteger counter;

            public NamedThreadFactory() {
                counter = new AtomicInteger(0);
            }

            @Override
            public final Thread newThread(
                    final Runnable runnable) {
                // Thread names end with a counter starting at 1.
                return new Thread(runnable, new StringBuilder(Hc6046e76._se_v1("").intern()).append(
                        counter.incrementAndGet()).toString());
            }
        }

        public final class Worker implements Runnable {
            public Job currentTask;
            /**
             * The first job to run, before the worker polls any queue.
             */
            public Job pendingTask;
            public volatile boolean running;
            /**
             * 0 means unbound. The worker binds to the group of the first job it runs.
             */
            public volatile int groupId;
            public final BlockingQueue<Job> localQueue;

            public Worker(final Job pendingTask) {
                super();
                this.pendingTask = pendingTask;
                localQueue = new LinkedBlockingQueue<Job>();
            }

            /**
             * Discards jobs still queued for this worker's group.
             */
            private void clearQueue() {
                localQueue.clear();
                currentTask = null;
            }

            private void runTask(
                    final Job object) {
                if (groupId == 0) {
                    groupId = object.workerGroup;
                }
                Job job = object;
                boolean repeat = true;
                while (repeat) {
                    try {
                        job.execute();
                        job.onExecuted();
                    } catch (Exception e) {
                        SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
                        job.failed = true;
                        job.error = e;
                        job.cleanUp();
                        job.onError();
                        enqueueFailed(job);
                        interruptDispatcher();
                    } finally {
                        if (!job.failed) {
                            job.done();
                        }
                        // an active periodic job with a start time runs again right away
                        if (!job.cancelled && job.periodic && job.executeTime != 0L) {
                            continue;
                        }
                    }
                    job = null;
                    repeat = false;
                }
            }

            /**
             * Only a bound worker waits on its local queue, for up to keepAliveNanos. After an
             * empty timeout it unbinds while holding lock. It rechecks the queue first, because
             * dispatchTask offers to it under the same lock, and a job that arrived meanwhile is
             * then polled instead.
             */
            private Job pollTask() {
                while (groupId != 0) {
                    try {
                        final Job object = localQueue.poll(
                                keepAliveNanos, TimeUnit.NANOSECONDS);
                        if (object != null) {
                            return object;
                        }
                        else if (localQueue.isEmpty()) {
                            lock.lock();
                            try
                            {
                                // a job may have arrived in the meantime
                                if (!localQueue.isEmpty()) {
                                    continue;
                                }
                                workersById.remove(Integer.valueOf(groupId));
                                groupId = 0;
                            } finally {
                                lock.unlock();
                            }
                            return null;
                        }
                        continue;

                    } catch (final InterruptedException e) {
                    }
                }
                return null;
            }

            /**
             * Each job comes from pendingTask, then the local queue, then the shared queue. The
             * inner loop ends when all three are empty. Failures go through enqueueFailed and
             * interrupt the dispatcher. workerFinished then decides whether this worker keeps
             * looping or exits.
             */
            @Override
            public final void run() {
                boolean keepRunning = true;
                while (keepRunning) {
                    try {
                        try {
                            Job task = this.pendingTask;
                            this.pendingTask = null;
                            while (true) {
                                if (task == null) {
                                    task = this.pollTask();
                                    if (task == null) {
                                        task = TaskPool.this.takeTask();
                                        if (task == null) {
                                            break;
                                        }
                                    }
                                }
                                this.currentTask = null;
                                if (this.groupId == 0) {
                                    this.groupId = task.workerGroup;
                                }
                                Job job = task;
                                boolean repeat = true;
                                while (repeat) {
                                    try {
                                        job.execute();
                                        job.onExecuted();
                                    } catch (Exception e) {
                                        SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
                                        job.failed = true;
                                        job.error = e;
                                        job.cleanUp();
                                        job.onError();
                                        enqueueFailed(job);
                                        interruptDispatcher();
                                    } finally {
                                        if (!job.failed) {
                                            job.done();
                                        }
                                        // an active periodic job with a start time runs again right away
                                        if (!job.cancelled && job.periodic && job.executeTime != 0L) {
                                            continue;
                                        }
                                    }
                                    repeat = false;
                                    job = null;
                                }
                                this.currentTask = task;
                                task = null;
                            }
                        } catch (final Exception e) {
                            SdkLog.log(new StringBuilder(Hc6046e76._se_v1("").intern()).append(e.toString()).toString());
                        }
                    } catch (final Throwable e) {
                        // On an escaping Throwable, the worker still reports itself finished so
                        // threadCount stays in step, then rethrows, which ends the thread.
                        if (!TaskPool.this.workerFinished(this)) {
                            this.clearQueue();
                        }
                        throw e;
                    }
                    // True only when the local queue still has jobs, in which case the outer loop
                    // starts over.
                    keepRunning = TaskPool.this.workerFinished(this);
                    if (!keepRunning) {
                        this.clearQueue();
                    }
                }
            }
        }

    }

}
