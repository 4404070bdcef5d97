/*
 * Tests ScriptDataReader on hand-built script data in the AMF0 layout: a string name followed by
 * an ECMA array holding a boolean and a number. The duration is read from the number in seconds
 * and reported in microseconds. Two otherwise identical inputs that differ only in the name's
 * length show that one gives the duration and the other leaves it unread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;

import org.junit.Test;

public class ScriptDataReaderTest {

    /**
     * 32 bytes is enough for either call: with nameLength 0 the data takes 1+2+0, then 1+4, then
     * 2+1+1, then 2+1+8, which is 23 bytes, and nameLength 1 takes 24; the rest stays zero.
     */
    private static byte[] metadata(int nameLength, double seconds) {
        ByteBuffer data = ByteBuffer.allocate(32);
        data.put((byte) 2).putShort((short) nameLength).put(new byte[nameLength]); // the name, a string
        data.put((byte) 8).putInt(2);                                               // an ECMA array of two
        data.putShort((short) 0).put((byte) 1).put((byte) 1);                       // a boolean
        // The number is written as an 8-byte big-endian double, the ByteBuffer default.
        data.putShort((short) 0).put((byte) 0).putDouble(seconds);                  // a number
        return data.array();
    }

    @Test
    public void readsTheDurationFromTheMetadataArrayOfTheExpectedName() {
        ScriptDataReader reader = new ScriptDataReader();
        assertFalse(reader.c(new ByteBufferReader(metadata(0, 2.5)), 0));
        // 2.5 seconds times 1,000,000 gives 2,500,000 microseconds.
        assertEquals(2_500_000L, reader.getDurationUs());
        // No keyframe data was written, so the array is empty rather than null.
        assertEquals(0, reader.getKeyframeTimesUs().length);

        ScriptDataReader other = new ScriptDataReader();
        assertFalse(other.c(new ByteBufferReader(metadata(1, 2.5)), 0));
        // With a one-byte name instead of none, the duration is not taken and stays at
        // -9223372036854775807, which is Long.MIN_VALUE + 1.
        assertEquals(-9223372036854775807L, other.getDurationUs());
    }
}
