/*
 * Computes how long to wait before the next reconnect attempt, keeping the growing delay in the
 * static PushConfig.reconnectDelay so each call continues from the last one. nextDelay checks
 * quiet hours, expiry and network state, writes the network flag back into PushConfig, and raises
 * the delay only when every condition passes; otherwise it returns the 20-minute ceiling.
 */
package com.igexin.push.protocol;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.util.EnvChecker;

public final class BackoffTask implements DelayPolicy {

  public static final String PLACEHOLDER = "";

  /**
   * calculate next delay
   */
  @Override
  public final long nextDelay() {
    boolean quiet = EnvChecker.isInQuietHours(System.currentTimeMillis());
    boolean expired = EnvChecker.isExpired();
    PushConfig.networkConnected = EnvChecker.isNetworkConnected();

    SdkLog.log(StringDecoder._se_v1("").intern() + PushConfig.sdkEnabled
                     + StringDecoder._se_v1("").intern() + PushConfig.pushEnabled
                     + StringDecoder._se_v1("").intern() + quiet
                     + StringDecoder._se_v1("").intern() + expired
                     + StringDecoder._se_v1("").intern() + PushConfig.networkConnected);

    // All five conditions must hold, including expired being true; if any is false, the backoff
    // step is skipped.
    if (PushConfig.networkConnected && PushConfig.sdkEnabled && PushConfig.pushEnabled && !quiet && expired) {
      long delay = PushConfig.reconnectDelay; 

      // The step grows with the current delay in milliseconds: 0 becomes 1, then 151, 301, 801;
      // above 10000 it adds 1500, and above 30000 it adds two minutes.
      if (delay <= 0) {
        delay = 1;
      } else if (delay <= 300) {
        delay += 150;
      } else if (delay <= 10000) {
        delay += 500;
      } else if (delay <= 30000) {
        delay += 1500;
      } else {
        delay += 120 * 1000;
      }

      // never wait longer than 20 minutes
      if (delay > 20 * 60 * 1000)
        delay = 20 * 60 * 1000;

      PushConfig.reconnectDelay = delay;
      SdkLog.log(StringDecoder._se_v1("").intern() + delay);

      return delay;
    }

    SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);

    // The ceiling is returned without resetting reconnectDelay, so backoff resumes from its stored
    // value once the conditions pass.
    return 20 * 60 * 1000;
  }
}
