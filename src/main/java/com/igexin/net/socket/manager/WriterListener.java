/*
 * Handles a PacketWriter's outcomes and job submissions on behalf of SocketManager. Completion
 * posts the same handler code as the reader and connector listeners, and errors are logged and
 * turned into a retry. onSubmit stores delayed jobs in the manager's shared task list using the
 * same steps as SocketManager's private enqueueTask.
 */
package com.igexin.net.socket.manager;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.net.socket.manager.listener.TaskListener;
import com.igexin.push.util.DeviceInfoProvider;
import com.igexin.scheduler.BaseTask;
import com.igexin.scheduler.Job;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

final class WriterListener implements TaskListener {
    public final SocketManager manager;

    public WriterListener(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDone() {
        SocketManager.getHandler(manager).sendEmptyMessage(HandlerMessages.RUN - 1);
    }

    @Override
    public final void onError(Exception e) {
        SdkLog.logText(Hc6046e76._se_v1("").intern() + e.toString());
        SocketManager.scheduleNext(manager);
    }

    @Override
    public final void onSubmit(Job job) {
        // While blocked, the job is neither run nor stored.
        if (!DeviceInfoProvider.isBlocked()) {
            SocketManager socketManager = manager;
            // Jobs with no positive delay or no trigger run immediately on the calling thread.
            if (job.delay <= 0 || job.trigger == null) {
                job.run();
                return;
            }
            long start = System.currentTimeMillis();
            job.queuedAt = start;

            // Holding SocketManager.LOCK keeps the insert and sort from interleaving with runTasks
            // or flushTasks. An alarm is armed only when this job is the sole entry; e.g. delay 10
            // arms it at start + 10000 + RETRY_DELAY_MS.
            synchronized (SocketManager.LOCK) {
                socketManager.tasks.add(job);
                Collections.sort(socketManager.tasks, socketManager.deadlineOrder);

                socketManager.nextDelay = TimeUnit.SECONDS.toMillis(socketManager.tasks.get(0).delay);
                if (socketManager.nextDelay > 0 && socketManager.tasks.size() == 1) {
                    long delay = socketManager.nextDelay + BaseTask.RETRY_DELAY_MS;

                    SdkLog.logText(Hc6046e76._se_v1("").intern() + job.toString()
                            + Hc6046e76._se_v1("").intern() + job.owner.getClass().getName() + "" + delay);

                    TaskScheduler.getInstance().scheduleAlarm(start + socketManager.nextDelay + BaseTask.RETRY_DELAY_MS);
                }
                socketManager.tasks.size();
            }
        }
    }
}
