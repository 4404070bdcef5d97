/*
 * Marks the push session authenticated when an AuthMessage reports result 1: it logs to the SDK
 * log and the file logger, sets PushConfig.authenticated, then flushes the core dispatcher. Any
 * other result or object type is ignored and handle still returns true.
 */
package com.igexin.push.core.action;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.foundation.core.log.user.FileLogger;
import com.igexin.push.config.ConfigKeys;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.message.AuthMessage;

public final class SessionAction extends BaseAction {
  /**
   * Built once when the class loads by joining ConfigKeys.LOG_TAG with a StringDecoder result.
   */
  private static final String logPrefix = ConfigKeys.LOG_TAG + StringDecoder._se_v1("").intern();

  @Override
  public final boolean handle(Object message) {
    if (message instanceof AuthMessage && ((AuthMessage) message).result == 1) {
      SdkLog.log(logPrefix + StringDecoder._se_v1("").intern());
      FileLogger.getInstance()
          .write(new StringBuilder(StringDecoder._se_v1("").intern()).append(PushConfig.LOG_PREFIX).toString());
      PushConfig.authenticated = true;
      PushCore.Holder.getInstance().dispatcher.flush();
    }
    return true;
  }

  @Override
  public final void reset() {
  }

  @Override
  public final boolean isAsync() {
    return false;
  }

  @Override
  public final void init() {
  }
}
