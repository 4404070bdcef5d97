/*
 * Binary push message of type 9 holding a timestamp and the strings cid, taskId and msgId, where
 * deserialize and serialize share one layout: an 8-byte timestamp at offset 0, then
 * length-prefixed strings. serialize omits taskId and msgId unless both are non-empty, and
 * deserialize stops at the end of the array, so that short form reads back with both left empty.
 */
package com.igexin.push.message;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;

public final class PushMessage extends BaseMessage {

  public static final int TYPE = 9;

  public long timestamp;
  public String cid = "";
  public String taskId = "";
  public String msgId = "";

  public PushMessage() {
    this.type = 9;
  }

  private static String readString(byte[] bytes, int start, int length) {
    try {
      return new String(bytes, start, length, StringDecoder._se_v1("").intern());
    } catch (Exception e) {
    }
    // Any failure, such as a length running past the end of the array, yields an empty string
    // instead of an exception.
    return "";
  }

  // Layout: 8-byte timestamp, then up to three strings, each prefixed by a one-byte length.
  @Override
  public final void deserialize(byte[] bytes) {
    this.timestamp = ByteUtils.readLong(bytes, 0);
    int start = 9;
    if (bytes.length > 8) {
      // Lengths are read unsigned, 0 to 255; a zero length leaves cid as "" and the next length
      // byte stays at offset 9.
      int length = bytes[8] & 255;
      if (length > 0) {
        this.cid = readString(bytes, 9, length);
        start = 9 + length;
      }
    } else {
      start = 8;
    }
    if (bytes.length > start) {
      int start2 = start + 1;
      int idLength = bytes[start] & 255;
      if (idLength > 0) {
        this.taskId = readString(bytes, start2, idLength);
        start = idLength + start2;
      } else {
        start = start2;
      }
    }
    if (bytes.length > start) {
      int idLength = bytes[start] & 255;
      if (idLength > 0) {
        this.msgId = readString(bytes, start + 1, idLength);
      }
    }
  }

  @Override
  public final byte[] serialize() {
    if (TextUtils.isEmpty(this.taskId) || TextUtils.isEmpty(this.msgId)) {
      byte[] data1 = this.cid.getBytes();
      byte[] data = new byte[((8 + data1.length) + 1)];
      ByteUtils.writeLong(this.timestamp, data, 0);
      data[8] = (byte) data1.length;
      System.arraycopy(data1, 0, data, 9, data1.length);
      return data;
    }
    byte[] data3 = this.cid.getBytes();
    byte[] data5 = this.taskId.getBytes();
    byte[] taskId1 = this.msgId.getBytes();
    // Example: cid "abc", taskId "t1", msgId "m" gives 8+3+2+1+3 = 17 bytes, with length bytes at
    // offsets 8, 12 and 15.
    byte[] data2 = new byte[(((data3.length + 8) + data5.length + taskId1.length) + 3)];
    ByteUtils.writeLong(this.timestamp, data2, 0);
    data2[8] = (byte) data3.length;
    System.arraycopy(data3, 0, data2, 9, data3.length);
    int start = 9 + data3.length;
    data2[start] = (byte) data5.length;
    System.arraycopy(data5, 0, data2, start + 1, data5.length);
    int start2 = start + 1 + data5.length;
    data2[start2] = (byte) taskId1.length;
    System.arraycopy(taskId1, 0, data2, start2 + 1, taskId1.length);
    return data2;
  }
}
