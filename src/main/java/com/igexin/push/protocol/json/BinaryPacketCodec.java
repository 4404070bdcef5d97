/*
 * Turns push messages into a framed binary packet and parses framed packets read from a stream
 * back into messages. The encoder gets a header from createHeader, optionally compresses then
 * encrypts the payload, and writes a fixed field order: magic, header length, command, flags, body
 * flag, identifier, options, signature, then an 11-byte body header and the payload. The decoder
 * checks the same magic and branches on the command byte. Command 1 may carry a session secret
 * that is kept on the instance for later RC4 payloads. Command 7 is checked against the static
 * lastCounter and its signature is verified after decryption and decompression.
 */
package com.igexin.push.protocol.json;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.util.crypto.Rc4Cipher;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.net.PacketCodec;
import com.igexin.scheduler.TaskScheduler;
import com.igexin.net.socket.manager.StreamReader;
import com.igexin.base.util.PreferenceUtils;
import com.igexin.push.message.Message2;
import com.igexin.push.protocol.message.PacketHeader;
import com.igexin.push.util.CryptoHelper;

import java.io.IOException;
import java.util.Arrays;

/**
 * Input to encode is a Message2; input to decode is a StreamReader, and any other type gives null
 * from decode and null bytes from encode.
 */
public class BinaryPacketCodec extends PacketCodec {
   public static final String LOG_PREFIX = "";
   /**
    * Set only by a command-1 packet whose encryption equals 48 and whose secret length byte is
    * positive; it stays on the instance and supplies the RC4 key for later command-1 payloads
    * until another secret replaces it.
    */
   private byte[] sessionSecret;
   // highest counter accepted so far; anything not above it is rejected as a replay
   public static int lastCounter = -1;

   /**
    * The PacketConverter is built with the new codec, but its reference is not kept here; only the
    * codec is returned.
    */
   public static PacketCodec create() {
      BinaryPacketCodec codec = new BinaryPacketCodec(StringDecoder._se_v1("").intern());
      new PacketConverter(StringDecoder._se_v1("").intern(), codec);
      return codec;
   }

   /**
    * The header length starts at 11 because the fixed fields take 8 bytes, plus 1 byte each for
    * the identifier length, the options and the signature length; for example a 5-byte identifier
    * and a 16-byte signature give 11 + 5 + 16 = 32.
    */
   private static PacketHeader createHeader(Message2 message) {
      PacketHeader header = new PacketHeader();
      header.magic = 1944742139;
      header.setFlags(message.flags);
      header.hasBody = message.type > 0 ? 1 : 0;
      header.command = 7;
      header.length = 11;
      header.options = message.options;
      // The identifier's byte length is added here, and encode writes those same identifier bytes,
      // so the two lengths must agree.
      int length = header.length = 11 + CryptoHelper.getIdentifier().getBytes().length;
      // The counter, timestamp and signature are only produced when there is a payload; encode
      // relies on this by writing the signature only under the same message.length > 0 test.
      if(message.length > 0) {
         header.counter = CryptoHelper.nextCounter();
         // The timestamp is in seconds and is reused both in the signature and, on the receiving
         // side, as key material for decryption.
         int timestamp = header.timestamp = (int)(System.currentTimeMillis() / 1000L);
         header.signature = CryptoHelper.buildPacket(message, header.counter, timestamp);
         header.signatureLength = header.signature.length;
         header.length = header.length + header.signatureLength;
      } else if(header.encryption == 0) {
         header.signatureLength = 0;
         header.length = length;
      }
      TaskScheduler.prepare();
      return header;
   }

   /**
    * The payload is changed in place on the message through setPayload, compressed first and then
    * encrypted, so the decoder has to decrypt before it decompresses.
    */
   @Override
   public final Object encode(Object object) {
      byte[] bytes = null;
      if(object instanceof Message2) {
         Message2 message = (Message2) object;
         PacketHeader header = createHeader(message);
         if(message.type > 0 && message.length > 0) {
            // Compression uses the top two flag bits; only the pattern 10 in those bits, 128,
            // turns it on, so 64 and 192 leave the payload as it is.
            if((header.compression & 192)==128) {
               message.setPayload(ByteUtils.compress(message.payload));
            }

            // Encryption mode is held in bits 4 and 5; with mode 16 the key is derived from the
            // header timestamp, which is also sent in clear in the body header so the peer can
            // derive the same key.
            if(((byte)(header.encryption & 48))==16) {
               byte[] key = CryptoHelper.deriveKey(ByteUtils.toBytes(header.timestamp));
               byte optionBit = (byte)(header.options & 16);
               // Options bit 16 leaves a mode-16 payload unencrypted even though the mode is set.
               if(optionBit!=16) {
                  message.setPayload(CryptoHelper.encryptData(message.payload, key));
               }
            } else {
               byte encryptionMode = (byte)(header.encryption & 48);
               if(encryptionMode!=0) {
                  // Mode 48 is only accepted on incoming command-1 packets, so encoding it logs
                  // and yields no bytes at all.
                  if(encryptionMode==48) {
                     SdkLog.log(LOG_PREFIX+"");
                     return null;
                  }

                  if(encryptionMode!=32) {
                     StringBuilder text = new StringBuilder();
                     text.append(LOG_PREFIX);
                     text.append("");
                     text.append(header.encryption & 48);
                     text.append("");
                     SdkLog.log(text.toString());
                     return null;
                  }

                  // Mode 32 is logged and the payload is sent without being changed here.
                  SdkLog.log(LOG_PREFIX+"");
               }
            }
         }

         // counter, timestamp, length and type take 11 bytes in front of the payload
         int bodyLength = 0;
         if(message.type > 0) {
            bodyLength = message.length + 11;
         }

         // The total size is the header length plus the body; for example a 32-byte header and a
         // 100-byte payload give 32 + 111 = 143 bytes.
         bytes = new byte[header.length+bodyLength];
         ByteUtils.writeInt(1944742139, bytes, 0);
         // Header length is stored in one byte, and the decoder reads it back with & 255, so only
         // 0 to 255 round-trips.
         bytes[4] = (byte)header.length;
         bytes[5] = (byte)header.command;
         // Compression, encryption and reserved bits are merged into the flags just before
         // writing, so byte 6 carries the modes that were applied above.
         header.flags = header.flags | header.compression | header.encryption | header.reservedFlags;
         bytes[6] = (byte)header.flags;
         bytes[7] = (byte)header.hasBody;
         byte[] identifier = CryptoHelper.getIdentifier().getBytes();
         bytes[8] = (byte)identifier.length;
         // The next index is found by adding copyBytes' return value to the start index 9, which
         // takes that value as the number of bytes copied.
         int optionsIndex = ByteUtils.copyBytes(identifier, 0, bytes, 9, identifier.length) + 9;
         header.options = header.options | header.ackOption | header.priorityOption | header.routeOption | header.reservedOption;
         int offset = optionsIndex+1;
         bytes[optionsIndex] = (byte)header.options;
         // With no payload a single zero length byte is written in place of the signature,
         // matching the 11-byte minimum counted in createHeader.
         if(message.length > 0) {
            int signatureLength = header.signatureLength;
            bytes[offset] = (byte)signatureLength;
            int copied = ByteUtils.copyBytes(header.signature, 0, bytes, offset+1, signatureLength);
            offset = copied + (offset + 1);
         } else {
            bytes[offset] = 0;
            ++offset;
         }

         // The body header is counter (4 bytes), timestamp (4), payload length (2) and type (1),
         // which is the 11 bytes added to bodyLength.
         if(message.type > 0) {
            int counterEnd = offset + ByteUtils.writeInt(header.counter, bytes, offset);
            int timestampEnd = counterEnd + ByteUtils.writeInt(header.timestamp, bytes, counterEnd);
            int typeIndex = timestampEnd + ByteUtils.writeShort(message.length, bytes, timestampEnd);
            bytes[typeIndex] = (byte)message.type;
            int payloadIndex = typeIndex + 1;
            if(message.length > 0) {
               ByteUtils.copyBytes(message.payload, 0, bytes, payloadIndex, message.length);
            }
         }
      }

      return bytes;
   }

   /**
    * Returns a Message2, or null on a bad magic number, an unknown command, an unsupported mode, a
    * wrong type or a signature mismatch; a replayed counter throws instead.
    */
   @Override
   public final Object decode(Object object) throws IOException {
      StreamReader reader = null;
      if(object instanceof StreamReader) {
         reader = (StreamReader)object;
      }

      if(reader==null) {
         SdkLog.log(LOG_PREFIX+"");
         return null;
      }

      // Only 8 bytes are read first; the rest of the header is read field by field because its
      // size depends on the command.
      byte[] headerBytes = readBytes(reader, 8);
      // every packet starts with this magic number
      if(ByteUtils.readInt(headerBytes, 0)!=1944742139) {
         return null;
      }
      PacketHeader header = new PacketHeader();
      header.length = headerBytes[4] & 255;
      header.command = headerBytes[5] & 255;
      header.setFlags(headerBytes[6]);
      header.hasBody = headerBytes[7] & 255;
      // A command-1 packet has no identifier, options or signature; after the optional secret it
      // has a 3-byte body header of length and type.
      if(header.command == 1) {
         if(header.encryption == 48) {
            // The length goes through a byte cast, so values 128 to 255 become negative and no
            // secret is read.
            byte secretLength = (byte)readValue(reader, 1);
            if(secretLength > 0) {
               this.sessionSecret = readBytes(reader, secretLength);
            }
         }

         if(header.hasBody!=0) {
            Message2 message;
            byte[] bodyHeader = readBytes(reader, 3);
            message = new Message2();
            short length = ByteUtils.readShort(bodyHeader, 0);
            int type = bodyHeader[2] & 255;
            message.length = length;
            message.type = (byte) type;
            message.command = header.command;
            // Only type 26 is accepted on command 1; any other type ends decoding with null after
            // only the 3-byte body header has been read.
            if(type != 26) {
               return null;
            } else {
               if (length > 0) {
                  byte[] payload = readBytes(reader, length);

                  if(header.encryption == 48) {
                     byte[] key=null;
                     byte[] secret=this.sessionSecret;
                     // Without an earlier session secret the scheduler's default key is used, so
                     // the first mode-48 payload can be read before any secret arrives.
                     if(secret ==null) {
                        key = TaskScheduler.getInstance().defaultKey;
                     } else {
                        key = PreferenceUtils.deriveKey(secret);
                     }

                     payload = Rc4Cipher.crypt(payload, key);
                  }

                  byte compression = (byte)header.compression;
                  // Compression value 0x80 shows up as -128 once cast to a byte; this is the same
                  // 128 pattern the encoder tests.
                  if(compression ==-128) {
                     payload = ByteUtils.decompress(payload);
                  } else {
                     if ((byte)compression!= 0) {
                        return null;
                     }
                  }

                  message.setPayload(payload);
               }

               return message;
            }
         }
         else{
            Message2 message = new Message2();
            message.command = header.command;
            message.type = 0;
            return message;
         }
      }
      // The command-7 layout mirrors encode: identifier length and bytes (skipped), options,
      // signature length and signature, then the 11-byte body header.
      if(header.command == 7) {
         if(header.encryption == 48) {
            return null;
         }

         byte fieldLength = (byte) readValue(reader, 1);
         if(fieldLength > 0) {
            readBytes(reader, fieldLength);
         }

         header.options = (byte) readValue(reader, 1);
         fieldLength = (byte) readValue(reader, 1);
         header.signatureLength = fieldLength;
         if (fieldLength > 0) {
            header.signature = readBytes(reader, fieldLength);
         }

         if (header.hasBody == 0) {
            Message2 emptyMessage = new Message2();
            emptyMessage.command =header.command;
            emptyMessage.type = 0;
            return emptyMessage;
         }

         byte[] bodyHeader = readBytes(reader, 11);
         int counter = ByteUtils.readInt(bodyHeader, 0);
         // Counters must strictly increase across all instances, since lastCounter is static; for
         // example with lastCounter 5, a counter of 5 throws and resets it to -1, so the next
         // counter of 0 or more is accepted.
         if (counter <= lastCounter) {
            lastCounter = -1;
            // sneakyThrow is used because decode only declares IOException, so the plain Exception
            // escapes without being declared.
            throw sneakyThrow(new Exception(StringDecoder._se_v1("").intern()));
         }
         lastCounter=counter;
         int timestamp = ByteUtils.readInt(bodyHeader, 4);
         // The length is a signed short, so 32768 to 65535 read as negative and are rejected
         // below.
         short length = ByteUtils.readShort(bodyHeader, 8);
         int type = bodyHeader[10] & 255;
         Message2 message = new Message2();
         message.length = length;
         message.type = (byte) type;
         message.command = header.command;
         message.encMode = header.encryption;
         if (length > 0) {
            byte[] payload = readBytes(reader, length);
            // Mode 16 derives the key from the timestamp bytes in the same way the encoder does,
            // so a packet made by encode with mode 16 can be decrypted here.
            if(header.encryption == 16) {
               payload = CryptoHelper.decryptData(payload, CryptoHelper.deriveKey(ByteUtils.toBytes(timestamp)));
            } else if (header.encryption == 32) {
               if (type != 26) {
                  return null;
               }

               payload = CryptoHelper.decryptWithRawKey(payload, ByteUtils.toBytes(timestamp));
            } else if (header.encryption != 0) {
               return null;
            }
            byte compression = (byte)header.compression;

            if (compression == -128) {
               payload = ByteUtils.decompress(payload);
            } else if((byte)compression!=0) {
               return null;
            }

            message.setPayload(payload);
            // The signature is rebuilt from the decrypted, decompressed message with the received
            // counter and timestamp, so it covers the plain payload rather than the bytes sent.
            byte[] expectedSignature = CryptoHelper.buildPacket(message, counter, timestamp);
            byte[] receivedSignature = header.signature;
            if (!Arrays.equals(receivedSignature, expectedSignature)) {
               SdkLog.log(LOG_PREFIX+"");
               return null;
            }

        } else if (length < 0) {
           SdkLog.log(LOG_PREFIX+"");
           return null;
        }

        return message;
     } else {
        StringBuilder text = new StringBuilder();
        text.append(LOG_PREFIX);
        text.append("");
        text.append(header.command);
        text.append("");
        SdkLog.log(text.toString());
        return null;
     }
   }

   // rethrows a checked exception from a method that does not declare it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static byte readByte(StreamReader in) throws IOException {
      // The byte cast keeps the signed value, so callers testing > 0 treat 128 to 255 as zero.
      return (byte)readValue(in, 1);
   }

   /**
    * Follows the same steps as the command-7 branch of decode on a header whose first 8 bytes are
    * already parsed, and throws the replay exception directly because it declares Exception.
    */
   private static Object readPayload(StreamReader in, PacketHeader header) throws Exception {
      if(header.encryption == 48) {
         return null;
      }

      byte fieldLength = readByte(in);
      if(fieldLength > 0) {
         readBytes(in, fieldLength);
      }

      header.options = readByte(in);
      fieldLength = readByte(in);
      header.signatureLength = fieldLength;
      if(fieldLength > 0) {
         header.signature = readBytes(in, fieldLength);
      }

      if(header.hasBody == 0) {
         Message2 emptyMessage = new Message2();
         emptyMessage.command = header.command;
         emptyMessage.type = 0;
         return emptyMessage;
      } else {
         byte[] bodyHeader = readBytes(in, 11);
         int counter = ByteUtils.readInt(bodyHeader, 0);
         if(counter <= lastCounter) {
            lastCounter = -1;
            throw new Exception(StringDecoder._se_v1("").intern());
         } else {
            lastCounter = counter;
            int timestamp = ByteUtils.readInt(bodyHeader, 4);
            short length = ByteUtils.readShort(bodyHeader, 8);
            int type = bodyHeader[10] & 255;
            Message2 message = new Message2();
            message.length = length;
            message.type = (byte)type;
            message.command = header.command;
            message.encMode = header.encryption;
            if(length > 0) {
               byte[] payload = readBytes(in, length);
               byte encryption = header.encryption;
               if(encryption == 16) {
                  byte[] key = CryptoHelper.deriveKey(ByteUtils.toBytes(timestamp));
                  payload = CryptoHelper.decryptData(payload, key);
               } else if(encryption == 32) {
                  if(type != 26) {
                     return null;
                  }

                  payload = CryptoHelper.decryptWithRawKey(payload, ByteUtils.toBytes(timestamp));
               } else if(encryption != 0) {
                  return null;
               }

               if((byte)header.compression== -128) {
                  payload = ByteUtils.decompress(payload);
               } else if((byte)header.compression != 0) {
                  return null;
               }

               message.setPayload(payload);
               byte[] expectedSignature = CryptoHelper.buildPacket(message, counter, timestamp);
               if(!Arrays.equals(header.signature, expectedSignature)) {
                  SdkLog.log(LOG_PREFIX + "");
                  return null;
               }
            } else if(length < 0) {
               SdkLog.log(LOG_PREFIX + "");
               return null;
            }

            return message;
         }
      }
   }

   /**
    * Relies on readFully to fill the whole array; a negative size throws
    * NegativeArraySizeException before anything is read.
    */
   private static byte[] readBytes(StreamReader in, int size) throws IOException {
      byte[] bytes = new byte[size];
      in.readFully(bytes);
      return bytes;
   }

   private static int readIntValue(StreamReader in) throws IOException {
      return readValue(in, 4);
   }

   private static short readShortValue(StreamReader in) throws IOException {
      return (short)readValue(in, 2);
   }

   /**
    * Sizes 1, 2 and 4 give an unsigned byte, a signed short and an int; any other size still
    * consumes the bytes but returns 0.
    */
   private static int readValue(StreamReader in, int size) throws IOException {
      byte[] bytes = readBytes(in, size);
      return size == 1?bytes[0]&255:(size == 2?ByteUtils.readShort(bytes, 0):(size == 4?ByteUtils.readInt(bytes, 0):0));
   }

   /**
    * Private, so instances come from create.
    */
   private BinaryPacketCodec(String name) {
      super(name, (byte) 0);
   }

   /**
    * Follows the same steps as the command-1 branch of decode, including storing a mode-48 session
    * secret on this instance, for a header whose first 8 bytes are already parsed.
    */
   private Object readBody(StreamReader in, PacketHeader header) throws IOException {
      if(header.encryption == 48) {
         byte secretLength = readByte(in);
         if(secretLength > 0) {
            this.sessionSecret = readBytes(in, secretLength);
         }
      }

      if (header.hasBody == 0) {
         Message2 emptyMessage = new Message2();
         emptyMessage.command = header.command;
         emptyMessage.type = 0;
         return emptyMessage;
      } else {
         byte[] bodyHeader = readBytes(in, 3);
         short length = ByteUtils.readShort(bodyHeader, 0);
         int type = bodyHeader[2] & 255;
         Message2 message = new Message2();
         message.length = length;
         message.type = (byte)type;
         message.command = header.command;
         if(type != 26) {
            return null;
         } else {
            if(length > 0) {
               byte[] payload = readBytes(in, length);
               // The key is the session secret passed through PreferenceUtils.deriveKey, or the
               // scheduler's default key when no secret has arrived; RC4 uses the same call for
               // both directions.
               if(header.encryption == 48) {
                  byte[] key = this.sessionSecret;
                  if(key == null) {
                     key = TaskScheduler.getInstance().defaultKey;
                  } else {
                     key = PreferenceUtils.deriveKey(key);
                  }

                  payload = Rc4Cipher.crypt(payload, key);
               }

               // Decompression runs after decryption, reversing the encoder's
               // compress-then-encrypt order.
               if((byte)header.compression== -128) {
                  payload = ByteUtils.decompress(payload);
               } else if((byte)header.compression != 0) {
                  return null;
               }

               message.setPayload(payload);
            }

            return message;
         }
      }
   }

}
