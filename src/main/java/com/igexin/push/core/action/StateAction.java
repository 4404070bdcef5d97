/*
 * Reacts to an ActionPacket by logging its code; a code of 0 triggers ConnectionManager.init
 * followed by reconnect, and any other code is only logged. Non-ActionPacket inputs are ignored
 * and handle always returns true.
 */
package com.igexin.push.core.action;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.ConnectionManager;
import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.message.ActionPacket;

public final class StateAction extends BaseAction {
  private static final String TAG = "";

  @Override
  public final boolean handle(Object message) {
    if (message instanceof ActionPacket) {
      ActionPacket p = (ActionPacket) message;
      boolean connectState = p.code == 0;
      SdkLog.log(new StringBuilder(StringDecoder._se_v1("").intern()).append(p.code).toString());
      if (connectState) {
        SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
        // init runs before reconnect here, the same order CidUpdateAction uses before getInfo.
        ConnectionManager.init();
        ConnectionManager.reconnect();
      }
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
