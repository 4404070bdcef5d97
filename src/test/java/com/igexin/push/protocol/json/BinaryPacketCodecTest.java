/*
 * Feeds hand-built frames to BinaryPacketCodec.create() through a StreamReader over a byte array
 * and checks the packet produced. A bare header with the expected leading four bytes gives a
 * ReplyPacket, other leading bytes give null, a type-26 frame gives a JsonPacket holding the body
 * text, and a second frame with the same counter is refused. Each test sets the static lastCounter
 * to -1 first, because the codec keeps it between decodes.
 */
package com.igexin.push.protocol.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.igexin.net.PacketCodec;
import com.igexin.net.socket.manager.StreamReader;
import com.igexin.push.message.AckJob;
import com.igexin.push.message.ActionPacket;
import com.igexin.push.message.AuthMessage;
import com.igexin.push.message.ConfigPacket;
import com.igexin.push.message.JsonPacket;
import com.igexin.push.message.PushMessage;
import com.igexin.push.message.ReplyPacket;
import com.igexin.scheduler.packet.Packet;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: frames decode through both codec layers into packets; a repeated counter is refused. */
@RunWith(RobolectricTestRunner.class)
public class BinaryPacketCodecTest {

    private static Packet decode(PacketCodec codec, byte[] frame) throws Exception {
        // The first decode argument is null; the frame bytes come only from the reader.
        return codec.decode(null, new StreamReader(new ByteArrayInputStream(frame)));
    }

    /** cmd 7 with a body: no id, no options, no signature, then counter, time, length, type, payload. */
    private static byte[] jsonFrame(int counter, byte[] payload) {
        return frame(counter, 26, payload);
    }

    private static byte[] frame(int counter, int type, byte[] payload) {
        // 11 header bytes, then counter 4 + time 4 + length 2 + type 1 = 11, then the payload:
        // "{}" gives 24 bytes.
        ByteBuffer b = ByteBuffer.allocate(11 + 11 + payload.length);
        // The fifth byte, 11, equals the number of header bytes these two lines write.
        b.putInt(0x73EA68FB).put((byte) 11).put((byte) 7).put((byte) 0).put((byte) 1);
        b.put((byte) 0).put((byte) 0).put((byte) 0);
        // ByteBuffer is big-endian by default, so counter, time and length go most significant
        // byte first.
        b.putInt(counter).putInt(1700000000).putShort((short) payload.length).put((byte) type).put(payload);
        return b.array();
    }

    @Test
    public void framesDecodeToPacketsAndARepeatedCounterIsRefused() throws Exception {
        PacketCodec codec = BinaryPacketCodec.create();
        BinaryPacketCodec.lastCounter = -1;
        // An 11-byte frame with no body after the header gives a ReplyPacket.
        assertTrue(decode(codec, new byte[]{0x73, (byte) 0xEA, 0x68, (byte) 0xFB, 0x0B, 0x07, 0, 0, 0, 0, 0}) instanceof ReplyPacket);
        // A frame whose first four bytes differ gives null instead of throwing.
        assertEquals(null, decode(codec, new byte[]{0, 0, 0, 0, 0x0B, 0x07, 0, 0}));

        Packet json = decode(codec, jsonFrame(5, "{}".getBytes()));
        assertTrue(json instanceof JsonPacket);
        assertEquals("{}", ((JsonPacket) json).content);
        try {
            // Counter 5 equals the last accepted counter 5 instead of exceeding it, so the codec
            // throws.
            decode(codec, jsonFrame(5, "{}".getBytes()));
            fail("a counter that does not rise is a replay");
        } catch (Exception expected) {
            // After the refusal lastCounter is expected to read -1, not the 5 it held.
            assertEquals(-1, BinaryPacketCodec.lastCounter);
        }
    }

    @Test
    public void wireTypesGiveThePacketsThatTheHandlersKeyBy() throws Exception {
        PacketCodec codec = BinaryPacketCodec.create();
        BinaryPacketCodec.lastCounter = -1;
        Class<?>[] expected = {AckJob.class, PushMessage.class, AuthMessage.class, ConfigPacket.class, ActionPacket.class};
        int[] types = {5, 9, 20, 37, 97};
        for (int i = 0; i < types.length; i++) {
            // Counters 10 to 14 rise on each pass, so no frame is refused as a repeat.
            Packet packet = decode(codec, frame(10 + i, types[i], new byte[]{1, 0, 0, 0, 0, 0, 0, 0, 0}));
            assertEquals(expected[i], packet.getClass());
            // getType must return the wire type byte itself.
            assertEquals(types[i], packet.getType());
        }
    }
}
