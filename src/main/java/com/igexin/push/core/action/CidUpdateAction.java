/*
 * Applies a server push message to the process-wide PushConfig state, persists it through
 * SessionStore, then sends connection info through the core dispatcher. handle runs synchronously,
 * ignores anything that is not a PushMessage and returns true for every input. Identifiers change
 * only when the incoming timestamp differs from PushConfig.timestamp; the final log and send run
 * for every PushMessage.
 */
package com.igexin.push.core.action;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.ConnectionManager;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.message.MessageInfo;
import com.igexin.push.message.PushMessage;

public final class CidUpdateAction extends BaseAction {
  private static final String TAG = "";

  @Override
  public final boolean handle(Object message) {
    if (message instanceof PushMessage) {
      PushMessage msg = (PushMessage) message;
      // Cleared for every PushMessage, before the timestamp check, so it happens even when nothing
      // else changes.
      PushConfig.cidSyncTime = 0;
      SdkLog.log(
          new StringBuilder(StringDecoder._se_v1("").intern())
              .append(msg.timestamp)
              .append(StringDecoder._se_v1("").intern())
              .append(PushConfig.timestamp)
              .toString());
      SdkLog.log(
          new StringBuilder(StringDecoder._se_v1("").intern())
              .append(msg.taskId)
              .append(StringDecoder._se_v1("").intern())
              .append(msg.msgId)
              .toString());
      // Example: stored 100 and incoming 100 skip this block; incoming 101 clears cidSynced and
      // resets retryCount whichever branch below runs.
      if (msg.timestamp != PushConfig.timestamp) {
        PushConfig.cidSynced = false;
        StringDecoder.class.getName();
        StringBuilder builder = new StringBuilder(StringDecoder._se_v1("").intern())
            .append(PushConfig.timestamp);
        // The same separator and suffix are reused by the following log line.
        String separator = StringDecoder._se_v1("").intern();
        StringBuilder builder2 = builder.append(separator).append(msg.timestamp);
        String suffix = StringDecoder._se_v1("").intern();
        SdkLog.log(builder2.append(suffix).toString());
        SdkLog.log(
            new StringBuilder(StringDecoder._se_v1("").intern())
                .append(PushConfig.clientId)
                .append(separator)
                .append(msg.taskId)
                .append(suffix)
                .toString());
        // Without both a taskId and a msgId only the timestamp goes to the store; this method then
        // leaves PushConfig.timestamp, clientId and pushId unchanged.
        if (TextUtils.isEmpty(msg.taskId) || TextUtils.isEmpty(msg.msgId)) {
          SessionStore.getInstance().updateTimestamp(msg.timestamp);
        } else {
          SessionStore s = SessionStore.getInstance();
          String str = msg.taskId;
          String str2 = msg.msgId;
          // PushConfig is updated before syncAll so the store sees the new values; pushId takes
          // msgId only while it is empty, so an existing one is kept.
          PushConfig.timestamp = msg.timestamp;
          if (TextUtils.isEmpty(PushConfig.pushId)) {
            PushConfig.pushId = str2;
          }
          PushConfig.clientId = str;
          s.syncAll();
        }
        PushConfig.retryCount = 0;
      }
      SdkLog.log(
          new StringBuilder(StringDecoder._se_v1("").intern())
              .append(PushConfig.timestamp)
              .append(StringDecoder._se_v1("").intern())
              .append(PushConfig.clientId)
              .append(StringDecoder._se_v1("").intern())
              .append(PushConfig.pushId)
              .toString());
      // init runs before getInfo, and the info is sent under a key built from its id.
      ConnectionManager.init();
      MessageInfo info = ConnectionManager.getInfo();
      PushCore.Holder.getInstance()
          .dispatcher
          .send(new StringBuilder(StringDecoder._se_v1("").intern()).append(info.id).toString(), info, true);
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
