/*
 * Holds jobs sorted by the given comparator under one lock, with a condition that add signals so a
 * waiting next() rechecks the head.
 */
package com.igexin.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The scheduler's jobs in execute-time order. {@link #next()} waits for the first one that is
 * due and returns null when the dispatcher is interrupted, so that it drains the ready queue.
 */
public final class TaskQueue<T extends Job> {
    /**
     * Sorted again after every add; index 0 is the job that next() checks first.
     */
    public final List<T> tasks = new ArrayList<>();
    public final AtomicInteger counter = new AtomicInteger();
    /**
     * -1 while the queue is empty; otherwise the execute time of the head that next() is waiting
     * for.
     */
    public final AtomicLong nextWakeTime = new AtomicLong(-1L);
    private final TaskScheduler scheduler;
    private final Comparator<? super T> comparator;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition changed = lock.newCondition();
    /**
     * Raised once for each new job, so job.sequence records the order jobs were first added.
     */
    private long sequence;

    @SuppressWarnings("unchecked")
    public TaskQueue(TaskScheduler scheduler, Comparator comparator) {
        this.scheduler = scheduler;
        this.comparator = comparator;
    }

    public boolean add(T job) {
        lock.lock();
        try {
            // A job already in the list is not added twice and keeps its old sequence, but the
            // list is still resorted, so a new executeTime, such as schedule sets, takes effect.
            if (!tasks.contains(job)) {
                job.sequence = ++sequence;
                tasks.add(job);
            }
            Collections.sort(tasks, comparator);
            // Wakes a waiting next(), since the new job may be due before the old head.
            changed.signalAll();
            return true;
        } finally {
            lock.unlock();
        }
    }

    public boolean offer(T job) {
        return add(job);
    }

    public boolean removeByClass(Class<?> type) {
        lock.lock();
        try {
            boolean removed = false;
            for (Iterator<T> it = tasks.iterator(); it.hasNext(); ) {
                T job = it.next();
                if (type.isInstance(job)) {
                    // Removed jobs are marked cancelled, so any holder of one sees isDiscarded
                    // return true.
                    job.cancelled = true;
                    it.remove();
                    removed = true;
                }
            }
            return removed;
        } finally {
            lock.unlock();
        }
    }

    public T next() {
        lock.lock();
        try {
            while (true) {
                long now = System.currentTimeMillis();
                if (tasks.isEmpty()) {
                    nextWakeTime.set(-1L);
                    changed.await();
                    continue;
                }
                T first = tasks.get(0);
                // An executeTime of 0, as setDelay sets for no delay, is due at once.
                if (first.executeTime <= now) {
                    tasks.remove(0);
                    return first;
                }
                nextWakeTime.set(first.executeTime);
                if (scheduler != null) {
                    // The scheduler is also given the due time so it can arrange a wakeup for it.
                    scheduler.scheduleWakeup(first.executeTime);
                }
                // Waits until the head is due or an add signals; the loop then reads the time
                // again. For example, a head due at 10 000 with now at 9 400 waits at most 600 ms.
                changed.await(first.executeTime - now, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // The thrown exception has cleared the thread's interrupt status by the time null is
            // returned.
            return null;
        } finally {
            lock.unlock();
        }
    }
}
