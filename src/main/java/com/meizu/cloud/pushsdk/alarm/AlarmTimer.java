/*
 * Runs a Runnable once after a delay through AlarmManager. start() registers an AlarmReceiver for
 * a decoded action, builds a one-shot broadcast PendingIntent for that action and schedules an
 * exact alarm that may fire while the device is idle. When the broadcast arrives, the inner
 * receiver resets idle, unregisters itself and runs the task on the receiver's thread. The outer
 * class and the receiver share the idle flag, the receiver reference and the log token. start()
 * returns false while idle is false, and only the received broadcast sets it back to true.
 */
package com.meizu.cloud.pushsdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushinternal.DebugLogger;

public class AlarmTimer {

    private Context context;
    private long delayMillis;
    private int triggerType;
    private Runnable task;
    private AlarmReceiver receiver;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private String token;
    private boolean idle;

    public AlarmTimer(Context context, Runnable task, long delayMillis) {
        this(context, task, delayMillis, true);
    }

    public AlarmTimer(Context context, Runnable task, long delayMillis, boolean wakeup) {
        // The application context is kept so that the receiver registration and the PendingIntent
        // do not depend on a caller's shorter-lived context.
        this.context = context.getApplicationContext();
        this.task = task;
        this.delayMillis = delayMillis;
        // RTC_WAKEUP wakes the device at the trigger time, while RTC waits until the device is
        // next awake.
        this.triggerType = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        alarmManager = (AlarmManager) this.context.getSystemService(StringDecoder._se_v1("").intern());
        idle = true;
    }

    public boolean start() {
        if (!idle) {
            DebugLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return false;
        }
        idle = false;
        receiver = new AlarmReceiver();
        // From API 33 a receiver says whether other apps may reach it; the alarm is this app's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(StringDecoder._se_v1("").intern()),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(StringDecoder._se_v1("").intern()));
        }
        // The token is the start time in milliseconds, and it is used only in log messages.
        token = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The trigger time is absolute wall-clock time: a 5000 ms delay started at time T fires at
        // T+5000.
        alarmManager.setExactAndAllowWhileIdle(triggerType, System.currentTimeMillis() + delayMillis, pendingIntent);
        DebugLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + token);
        return true;
    }

    public void cancel() {
        if (alarmManager != null && pendingIntent != null) {
            // The alarm is cancelled only while it is scheduled and has not yet fired.
            if (!idle) {
                DebugLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + token);
                alarmManager.cancel(pendingIntent);
            }
        }
        unregisterReceiver();
    }

    /**
     * The receiver is set to null after unregistering, so a second call skips it; unregistering a
     * receiver that is not registered throws, which is caught and logged here.
     */
    private void unregisterReceiver() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            DebugLogger.e(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
        }
    }

    public class AlarmReceiver extends BroadcastReceiver{

        private AlarmReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(StringDecoder._se_v1("").intern())) {
                DebugLogger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + token);
                // idle is reset and the receiver is removed before the task runs, so the task
                // itself can call start() again and register a fresh receiver.
                idle = true;
                unregisterReceiver();
                task.run();
            }
        }
    }
}
