/*
 * Repeating timer task that reschedules itself after ConnectConfig.checkInterval on each run. It
 * records in PushConfig whether the network is connected and, when it is, asks ConnectManager to
 * refresh expired addresses. The instance is a singleton. stopTask turns repetition off, marks the
 * task stopped and cancels it.
 */
package com.igexin.push.net;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.timer.ScheduledTask;
import com.igexin.push.util.EnvChecker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartbeatTask extends ScheduledTask {

    private static HeartbeatTask instance;

    public synchronized static HeartbeatTask getInstance() {
        if (null == instance) {
            instance = new HeartbeatTask();
        }
        return instance;
    }

    private HeartbeatTask() {
        super(10L, (byte) 0);
        repeating = true;
    }

    private static final String tag = Hc6046e76._se_v1("").intern() + HeartbeatTask.class.getName();
    public static final AtomicBoolean running = new AtomicBoolean(false);

    private boolean stopped;

    @Override
    public final void execute() {
        long period = ConnectConfig.checkInterval;
        // Rescheduling comes before the stopped check, so a stopped task still books its next run
        // but then returns without doing work.
        schedule(period, TimeUnit.MILLISECONDS);
        if (stopped) {
            SdkLog.log(tag + Hc6046e76._se_v1("").intern());
            return;
        }
        String s = Hc6046e76._se_v1("").intern();
        SdkLog.log(tag + s + period / 1000
                + Hc6046e76._se_v1("").intern());
        // The shared flag is refreshed on every run that gets past the stopped check, whether or
        // not the network is connected.
        PushConfig.networkConnected = EnvChecker.isNetworkConnected();
        if (PushConfig.networkConnected) {
            ConnectManager.getInstance().resetPool();
        } else {
            SdkLog.log(tag + s
                    + period / 1000 + Hc6046e76._se_v1("").intern());
        }
    }

    @Override
    public final int getId() {
        // Constant id returned to the scheduler, the same for every instance.
        return 20150607;
    }

    public final void stopTask() {
        // Nothing in this class resets stopped, so any later run returns early.
        repeating = false;
        stopped = true;
        cancel();
    }

    private void scheduleDelay(long delay) {
        schedule(delay, TimeUnit.MILLISECONDS);
    }
}
