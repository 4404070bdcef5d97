package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class HevcConfigTest {

    /** Writes bits, most significant first, and unsigned Exp-Golomb codes. */
    private static final class BitWriter {
        final StringBuilder bits = new StringBuilder();

        BitWriter put(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                bits.append((value >>> i) & 1);
            }
            return this;
        }

        BitWriter ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return put(0, length - 1).put(value + 1, length);
        }

        /** The bytes with a stop bit, each 0 0 x (x up to 3) escaped as 0 0 3 x. */
        byte[] escaped() {
            put(1, 1);
            while (bits.length() % 8 != 0) {
                bits.append('0');
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int zeros = 0;
            for (int i = 0; i < bits.length(); i += 8) {
                int b = Integer.parseInt(bits.substring(i, i + 8), 2);
                if (zeros >= 2 && b <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                zeros = b == 0 ? zeros + 1 : 0;
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void parsesTheSpsOfAnHvcCBoxAndJoinsItsNalUnitsWithStartCodes() throws Exception {
        BitWriter sps = new BitWriter()
                .put(0x4201, 16)                 // NAL header: SPS
                .put(0, 4).put(0, 3).put(1, 1)   // VPS id, one sub-layer, nesting
                .put(0, 2).put(0, 1).put(1, 5)   // profile space, tier, Main
                .put(0x60000000, 32)             // compatible with profiles 1 and 2
                .put(0xB0, 8).put(0, 32).put(0, 8).put(93, 8)
                .ue(0).ue(1).ue(1920).ue(1088)   // SPS id, 4:2:0, coded size
                .put(1, 1).ue(0).ue(0).ue(0).ue(4) // conformance window: 8 rows cut
                .ue(0).ue(0).ue(4)               // 8-bit luma and chroma, POC bits
                .put(1, 1).ue(0).ue(0).ue(0)
                .ue(0).ue(0).ue(0).ue(0).ue(0).ue(0)
                .put(0, 1).put(1, 2).put(0, 1)   // no scaling list, SAO, no PCM
                .ue(2).ue(1).ue(0).ue(0).put(1, 1) // two ref pic sets, the second predicted
                .put(1, 1).put(0, 1).ue(0).put(1, 1).put(0, 2)
                .put(0, 1).put(3, 2)             // no long-term refs, MVP, smoothing
                .put(1, 1).put(1, 1).put(255, 8).put(4, 16).put(3, 16); // VUI: SAR 4:3
        byte[] nal = sps.escaped();

        ByteArrayOutputStream box = new ByteArrayOutputStream();
        box.write(new byte[21]);
        box.write(0xFF);                         // NAL length field of 4 bytes
        box.write(2);                            // two arrays
        box.write(0xA0);                         // a VPS-type array (32) with a 2-byte unit
        box.write(new byte[] {0, 1, 0, 2, 0x40, 0x01});
        box.write(0xA1);                         // the SPS array
        box.write(new byte[] {0, 1, 0, (byte) nal.length});
        box.write(nal);

        HevcConfig config = HevcConfig.parse(new ByteBufferReader(box.toByteArray()));

        assertEquals(4, config.nalUnitLengthFieldLength);
        assertEquals(1920, config.width);
        assertEquals(1080, config.height);
        assertEquals(4f / 3, config.pixelWidthHeightRatio, 1e-6);
        assertEquals(8, config.lumaBitDepth);
        assertEquals(8, config.chromaBitDepth);
        assertEquals(1, config.maxSubLayers);
        assertEquals("hvc1.1.6.L93.B0", config.codecs);
        byte[] expected = new byte[4 + 2 + 4 + nal.length];
        expected[3] = 1;
        expected[4] = 0x40;
        expected[5] = 0x01;
        expected[9] = 1;
        System.arraycopy(nal, 0, expected, 10, nal.length);
        assertEquals(1, config.initializationData.size());
        assertArrayEquals(expected, config.initializationData.get(0));
    }

    @Test
    public void aBoxCutShortIsAMalformedContainer() {
        byte[] box = new byte[24];
        box[22] = 1;                             // one array, cut after its type
        try {
            HevcConfig.parse(new ByteBufferReader(box));
        } catch (com.google.android.exoplayer2.ParserException e) {
            assertEquals(true, e.contentIsMalformed);
            return;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no ParserException");
    }
}
