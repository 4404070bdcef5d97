/*
 * Job factory that builds ConnectionJobs from address strings and classifies ScheduledJobs by
 * their address prefix. createJob reads PushConfig.networkConnected, which BackoffTask.nextDelay
 * refreshes, so a job is created only while the most recent check saw a connection. getType splits
 * the address with ByteUtils.split and maps its first segment to a type byte.
 */
package com.igexin.push.protocol;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.net.PacketCodec;
import com.igexin.base.core.net.ScheduledJob;
import com.igexin.base.common.net.socket.manager.ConnectionJob;
import com.igexin.scheduler.Job;
import com.igexin.base.common.task.handler.JobFactory;
import com.igexin.push.core.PushConfig;

public final class MessageCodec implements JobFactory {
  
  private static final byte TYPE_REQUEST = 0x01;

  private static final byte TYPE_RESPONSE = 0x02;

  private static final byte TYPE_NOTIFY = 0x03;

  public Context context;

  public MessageCodec(Context context) {
    this.context = context;
  }

  @Override
  public final Job createJob(Object obj, Object obj2) {
    // Both arguments are cast without a check, so arguments of other types throw
    // ClassCastException.
    String str = (String) obj;
    PacketCodec instance = (PacketCodec) obj2;
    
    if (str.startsWith(StringDecoder._se_v1("").intern()) && PushConfig.networkConnected)
      return new ConnectionJob(str, instance);

    return null;
  }

  @Override
  public final boolean accepts(Job bVar) {
    ScheduledJob message = (ScheduledJob) bVar;
    
    return message.address.startsWith(StringDecoder._se_v1("").intern())
                || message.address
                .startsWith(StringDecoder._se_v1("").intern());
  }

  @Override
  public final byte getType(Job bVar) {
    ScheduledJob message = (ScheduledJob) bVar;

    // Only the first segment is compared, and 0 is returned when it matches neither decoded name.
    String[] typeBody = ByteUtils.split(message.address);
    if (typeBody[0].equals(StringDecoder._se_v1("").intern())) {
      return TYPE_NOTIFY;
    } else if (typeBody[0].equals(StringDecoder._se_v1("")
            .intern())) {
      return TYPE_RESPONSE;
    }

    return 0;
  }
}
