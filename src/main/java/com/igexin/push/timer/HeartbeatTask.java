/*
 * A repeating timer task that drives the heartbeat. Each run refreshes pending push requests
 * through PushMessageHandler and stamps PushConfig.lastHeartbeatTime. It then sends a heartbeat
 * when PushConfig.online is set, or otherwise reschedules itself using the interval from
 * StateManager.
 */
package com.igexin.push.timer;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.StateManager;
import com.igexin.push.core.dispatch.PushMessageHandler;

import java.util.concurrent.TimeUnit;

public final class HeartbeatTask extends ScheduledTask {
   public static final int taskId = -2147483642;
   private static final String EMPTY = "";
   private static HeartbeatTask instance;

   public HeartbeatTask() {
      // The first delay is read from StateManager once, at construction; scheduleNext rereads it
      // on each reschedule, so interval changes apply from the next cycle.
      super(StateManager.getInstance().getIntervalMillis(), (byte)0);
      this.repeating = true;
   }

   public static HeartbeatTask getInstance() {
      if(instance == null) {
         instance = new HeartbeatTask();
      }
      return instance;
   }

   private static void noop() {
   }

   @Override
   public final void execute() {
      PushMessageHandler.getInstance().initPushRequests();
      PushConfig.lastHeartbeatTime = System.currentTimeMillis();
      if(PushConfig.online) {
         System.currentTimeMillis();
         Object[] os = new Object[0];
         SdkLog.log(StringDecoder._se_v1("").intern(), os);
         // In the online branch this method does not reschedule the task itself.
         PushMessageHandler.getInstance().sendHeartbeat();
      } else {
         Object[] os = new Object[0];
         SdkLog.log(StringDecoder._se_v1("").intern(), os);
         this.scheduleNext();
      }
   }

   @Override
   public final int getId() {
      return -2147483642;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onRestart() {
      super.onRestart();
      // A stopped task stays idle after a restart, because it is only rescheduled when not
      // stopped.
      if(!this.stopped) {
         this.scheduleNext();
      }
   }

   public final void scheduleNext() {
      this.schedule(StateManager.getInstance().getIntervalMillis(), TimeUnit.MILLISECONDS);
   }
}
