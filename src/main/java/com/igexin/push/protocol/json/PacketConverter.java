/*
 * Codec stage that converts between BaseMessage objects and Message2 frames and hands work to the
 * next PacketCodec set in the constructor. encode copies a packet's type and serialized body into
 * a new Message2. decode picks a concrete BaseMessage subclass from the frame's type, deserializes
 * the payload and keeps the packet only if the command and result checks pass.
 */
package com.igexin.push.protocol.json;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.net.PacketCodec;
import com.igexin.scheduler.packet.Packet;
import com.igexin.push.message.AckJob;
import com.igexin.push.message.ActionPacket;
import com.igexin.push.message.AuthMessage;
import com.igexin.push.message.BaseMessage;
import com.igexin.push.message.ConfigPacket;
import com.igexin.push.message.JsonPacket;
import com.igexin.push.message.Message2;
import com.igexin.push.message.PushMessage;
import com.igexin.push.message.ReplyPacket;

import org.json.JSONObject;

public final class PacketConverter extends PacketCodec {

  private static final String RESULT_KEY = "";

  /**
   * 将原始消息转换为允许接收的包
   */
  private static final Packet createPacket(Object typeOrType) {
    if (typeOrType == null) {
      return null;
    }

    Message2 message = (Message2) typeOrType;
    BaseMessage packet = null;
    // Types not listed here leave packet null, which makes createPacket return null.
    switch(message.type) {
      case 0:
        packet = new ReplyPacket();
        break;

      case 5:
        packet = new AckJob();
        break;

      case 9:
        packet = new PushMessage();
        break;

      case 20:
        packet = new AuthMessage();
        break;

      case 26:
        packet = new JsonPacket();
        break;

      case 37:
        packet = new ConfigPacket();
        break;

      case 97:
        packet = new ActionPacket();
        break;
    }

    // Only commands 1 and 7 are deserialized; any other command yields null.
    if ((message.command == 1 || message.command == 7)
            && packet != null) {
      packet.deserialize(message.payload);

      // For command 7, frames whose encMode is not 32 are returned directly; with encMode 32, the
      // result check decides.
      if (message.command == 7) {
        if ((message.encMode != 32)
                || isSuccessResponse(message, packet)) {
          return packet;
        }

        return null;
      } else {
        // isSuccessResponse returns true only for type 26, so under command 1 every other type,
        // such as a type 9 PushMessage, is dropped.
        if (isSuccessResponse(message, packet)) {
          return packet;
        }

        return null;
      }
    }

    return null;
  }

  /**
   * 判断为成功的回执
   */
  private static boolean isSuccessResponse(Message2 message,
          BaseMessage packet) {
    String resultStr = StringDecoder._se_v1("").intern();

    if (message.type == 26) {
      JsonPacket response = (JsonPacket) packet;

      // content is cast to String, so a non-String value throws into the catch below and the
      // method returns false.
      if (response.hasContent()
              && (response.content != null)) {
        try {
          JSONObject json = new JSONObject((String) response.content);

          if (json.has(resultStr)) {
            String resultVal = json.getString(resultStr);
            return resultVal != null && resultVal
                    .equals(StringDecoder._se_v1("")
                    .intern());
          }
        } catch (Exception e) {
          // Malformed JSON is logged and treated as not successful.
          SdkLog.log(StringDecoder._se_v1("")
                  .intern() + e.toString());
        }
      }
    }

    return false;
  }

  public PacketConverter(String proto, PacketCodec nextConverter) {
    super(proto, (byte) 0);
    setNext(nextConverter);
  }

  @Override
  public final Object encode(Object obj) {
    if (obj instanceof BaseMessage) {
      BaseMessage packet = (BaseMessage) obj;
      Message2 message = new Message2();
      // The type is narrowed to a byte, so values above 127 wrap to negative numbers.
      message.type = (byte) packet.type;
      message.setBody(packet.serialize());
      message.options = packet.option;
      message.flags = packet.extra;

      return message;
    } else if (obj instanceof BaseMessage[]) {
      BaseMessage[] packets = (BaseMessage[]) obj;
      Message2[] messages = new Message2[packets.length];

      // The array path sets only type and body, so options and flags keep their defaults.
      for (int i = 0; i < packets.length; i++) {
        messages[i] = new Message2();
        messages[i].type = (byte) packets[i].type;
        messages[i].setBody(packets[i].serialize());
      }

      return messages;
    }

    return null;
  }

  @Override
  public final Object decode(Object obj) {
    if (obj != null) {
      return createPacket(obj);
    }

    return null;
  }
}
