/*
 * A repeating connectivity check that decides whether to open a push connection. Each run
 * refreshes pending requests, reads network, quiet-hour and expiry state from EnvChecker plus
 * flags from PushConfig, and then picks one of three follow-up delays. It waits 30 minutes after
 * starting a connection, 15 minutes when no client id is known and the cutoff has not passed, and
 * 20 minutes when any precondition fails. Runs less than 2.5 seconds apart count as strikes, and
 * more than 30 strikes inside a 72-second elapsed window cause the stored session to be
 * regenerated and saved.
 */
package com.igexin.push.timer;

import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.push.core.ConnectionManager;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.core.store.SessionStore$16;
import com.igexin.push.util.EnvChecker;

import java.util.concurrent.TimeUnit;

public final class NetworkCheckTask extends ScheduledTask {
   public static final int taskId = -2147483641;
   private static final String EMPTY = "";
   private static NetworkCheckTask instance;
   /**
    * Wall-clock time of the last run that reached the connect path, compared with the current time
    * to detect runs under 2500 ms apart.
    */
   private long lastRunTime;
   /**
    * Monotonic mark for the 72000 ms strike window, so wall-clock changes cannot stretch or shrink
    * it; it is reset after a session reset.
    */
   public long lastElapsedRealtime;

   private NetworkCheckTask() {
      // The first run comes after 1200000 ms, which is 20 minutes.
      super(1200000L, (byte)0);
      this.repeating = true;
      this.lastRunTime = System.currentTimeMillis();
      this.lastElapsedRealtime = SystemClock.elapsedRealtime();
   }

   private void setLastElapsedRealtime(long elapsedRealtime) {
      this.lastElapsedRealtime = elapsedRealtime;
   }

   public static synchronized NetworkCheckTask getInstance() {
      NetworkCheckTask task;
      if(instance == null) {
         instance = new NetworkCheckTask();
      }

      task = instance;
      return task;
   }

   private void scheduleWithConfiguredDelay() {
      // The delay comes from the shared PushConfig.backoffMillis, which PollingTimerTask sets to
      // 100 ms before calling scheduleDelayed directly.
      this.scheduleDelayed(PushConfig.backoffMillis);
   }

   public final void scheduleDelayed(long delayMillis) {
      String delayText = String.valueOf(delayMillis);
      SdkLog.log(StringDecoder._se_v1("").intern().concat(String.valueOf(delayText)));
      this.schedule(delayMillis, TimeUnit.MILLISECONDS);
   }

   @Override
   public final void execute() {
      PushMessageHandler.getInstance().initPushRequests();
      boolean quietHours = EnvChecker.isInQuietHours(System.currentTimeMillis());
      boolean expired = EnvChecker.isExpired();
      // The result is stored globally so PollingTimerTask sees the latest network state.
      PushConfig.networkConnected = EnvChecker.isNetworkConnected();
      boolean suspended = PushConfig.online;
      boolean serviceReady = PushConfig.serviceReady;
      boolean pushEnabled = PushConfig.pushEnabled;
      SdkLog.log(new StringBuilder(StringDecoder._se_v1("").intern()).append(PushConfig.networkConnected)
            .append(StringDecoder._se_v1("").intern()).append(suspended)
            .append(StringDecoder._se_v1("").intern()).append(serviceReady)
            .append(StringDecoder._se_v1("").intern()).append(pushEnabled)
            .append(StringDecoder._se_v1("").intern()).append(quietHours)
            .append(StringDecoder._se_v1("").intern()).append(expired).toString());
      // All six conditions must hold: connected, service ready, push enabled, PushConfig.online
      // false, outside quiet hours, and EnvChecker.isExpired() true.
      if(PushConfig.networkConnected && serviceReady && pushEnabled && !suspended && !quietHours && expired) {
         // A connection is attempted only if a client id is already known or the cutoff check
         // passes; otherwise the check is retried in 15 minutes.
         if(EnvChecker.isAfterCutoff() || !TextUtils.isEmpty(PushConfig.clientId)) {
            Object[] os = new Object[0];
            SdkLog.log(StringDecoder._se_v1("").intern(), os);
            // For example, runs at t=0 ms and t=1800 ms differ by 1800 < 2500, so strikeCount
            // rises by one.
            if(System.currentTimeMillis() - this.lastRunTime < 2500L) {
               ++PushConfig.strikeCount;
            }

            // Too many rapid checks in a short span: clear the stored session
            if(PushConfig.strikeCount > 30 && Math.abs(SystemClock.elapsedRealtime() - this.lastElapsedRealtime) < 72000.0D) {
               SessionStore.getInstance();
               String clientId = PushConfig.clientId;
               SdkLog.log(SessionStore.LOG_PREFIX + StringDecoder._se_v1("").intern() + PushConfig.clientId);
               // The session is cleared before a new key is generated; PushConfig.session is then
               // read back and handed to a SessionStore task submitted through TaskScheduler.
               PushConfig.session = null;
               SessionStore.generateSessionKey();
               SessionStore store = SessionStore.getInstance();
               String sessionId = PushConfig.session;
               TaskScheduler.getInstance().submitOrRun(new SessionStore$16(store, sessionId), false, true);
               SessionStore.getInstance().resetAndSave();
               // Clearing the strikes and the elapsed mark starts a fresh 72-second window.
               PushConfig.strikeCount = 0;
               getInstance().lastElapsedRealtime = SystemClock.elapsedRealtime();
            }

            // The timestamp is updated on every connect attempt, so the next run measures its gap
            // from here.
            this.lastRunTime = System.currentTimeMillis();
            ConnectionManager.prepare();
            ConnectionManager.connect();
            // After a connect attempt, the next check is 1800000 ms (30 minutes) away.
            this.schedule(1800000L, TimeUnit.MILLISECONDS);
         } else {
            this.schedule(900000L, TimeUnit.MILLISECONDS);
            Object[] os = new Object[0];
            SdkLog.log(StringDecoder._se_v1("").intern(), os);
         }
      } else {
         Object[] os = new Object[0];
         SdkLog.log(StringDecoder._se_v1("").intern(), os);
         // When the preconditions fail, the check is retried after the default 20 minutes.
         this.schedule(1200000L, TimeUnit.MILLISECONDS);
      }

   }

   @Override
   public final int getId() {
      return -2147483641;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onRestart() {
      super.onRestart();
   }
}
