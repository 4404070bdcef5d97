/*
 * A repeating poll that restores the push connection while offline. Each run first reschedules
 * itself at the polling interval. Then, if the client is offline but connected, ready, enabled,
 * outside quiet hours and expired, it swaps the dispatcher's delay policy for a BackoffTask when
 * tracking is on. It also sets a 100 ms backoff so NetworkCheckTask runs almost at once. start()
 * submits the task to TaskScheduler once, guarded by an AtomicBoolean, and schedules the next poll
 * on every call; the single instance lives in a holder class built on first access.
 */
package com.igexin.push.timer;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.push.config.SdkConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.protocol.BackoffTask;
import com.igexin.push.protocol.DelayPolicy;
import com.igexin.push.protocol.PushDispatcher;
import com.igexin.push.util.EnvChecker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PollingTimerTask extends ScheduledTask {
   public static final int taskId = 20160629;
   public static final long WEEK_MILLIS = 604800000L;
   private static final String TAG = "PollingTimerTask";
   /**
    * The interval is captured at construction, so later changes to SdkConfig.pollingInterval do
    * not affect this instance.
    */
   private long pollingIntervalMillis = SdkConfig.pollingInterval;
   private AtomicBoolean started = new AtomicBoolean(false);

   public PollingTimerTask() {
      super(604800000L, (byte)0);
      this.repeating = true;
   }

   private void scheduleDelayed(long delayMillis) {
      this.schedule(delayMillis, TimeUnit.MILLISECONDS);
   }

   public static PollingTimerTask getInstance() {
      return SingletonHolder.getInstance();
   }

   @Override
   public final void execute() {
      // Rescheduling comes first, so polling keeps going even if the rest of this run throws.
      this.schedule(this.pollingIntervalMillis, TimeUnit.MILLISECONDS);
      boolean inQuietHours = EnvChecker.isInQuietHours(System.currentTimeMillis());
      if(!PushConfig.online && PushConfig.networkConnected && PushConfig.serviceReady && PushConfig.pushEnabled && !inQuietHours && EnvChecker.isExpired()) {
         Object[] os = new Object[0];
         SdkLog.log(StringDecoder._se_v1("").intern(), os);
         PushDispatcher dispatcher = PushDispatcher.Holder.getInstance();
         if(dispatcher.trackingEnabled) {
            DelayPolicy policy = dispatcher.delayPolicy;
            // A null policy is left as it is; only an existing policy that is not a BackoffTask is
            // replaced.
            if(policy != null && !(policy instanceof BackoffTask)) {
               dispatcher.delayPolicy = new BackoffTask();
            }
         }

         PushConfig.backoffMillis = 100L;
         NetworkCheckTask.getInstance().scheduleDelayed(PushConfig.backoffMillis);
      }

   }

   @Override
   public final int getId() {
      return 20160629;
   }

   public final void start() {
      // The task is submitted only on the first call; later calls just move the next poll out by
      // the polling interval.
      if(!this.started.get()) {
         TaskScheduler.getInstance().submitOrRun(this, false, true);
         this.started.set(true);
      }

      this.scheduleDelayed(this.pollingIntervalMillis);
   }

   public final void scheduleWeekly() {
      // This pushes the next run out by 604800000 ms, which is one week.
      this.schedule(604800000L, TimeUnit.MILLISECONDS);
   }

   public static final class SingletonHolder {
      private static final PollingTimerTask INSTANCE = new PollingTimerTask();

      private SingletonHolder() {
      }

      public static PollingTimerTask getInstance() {
         return INSTANCE;
      }
   }
}
