/*
 * Handles a heartbeat reply: for a ReplyPacket it tells the shared PushConnection that a heartbeat
 * arrived, logs, and moves StateManager to ONLINE, while other objects are ignored.
 */
package com.igexin.push.core.action;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.StateManager;
import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.net.PushConnection;
import com.igexin.push.message.ReplyPacket;

public final class HeartbeatAction extends BaseAction {
  private static final String TAG = "HeartbeatAction";

  @Override
  public final boolean handle(Object message) {
    if (message instanceof ReplyPacket) {
      PushConnection.Holder.getInstance().onHeartbeatReceived();
      SdkLog.log(StringDecoder._se_v1("").intern(), new Object[0]);
      // The state change follows the connection notice, and handle returns true whether or not the
      // input matched.
      StateManager.getInstance().transition(StateManager.State.ONLINE);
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
