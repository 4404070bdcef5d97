/*
 * Parses an H.265 sequence parameter set. It first strips emulation prevention bytes, then walks
 * the fields in syntax order with Bits. It keeps profile, level, cropped size, bit depths and
 * sample aspect ratio, and skips the rest, scaling lists and short-term reference sets through
 * their own helpers. Each read depends on the exact bit position left by the one before, so the
 * order of reads and skips can't change.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** NAL unit helpers: the Annex B start code and the fields of an H.265 sequence parameter set. */
public final class NalUnitUtil {
    /**
     * The four-byte Annex B start code that precedes a NAL unit in a byte stream.
     */
    public static final byte[] START_CODE = {0, 0, 0, 1};

    /** Sample aspect ratios by aspect_ratio_idc (H.265 table E.1). */
    private static final float[] ASPECT_RATIOS = {1f, 1f, 12f / 11, 10f / 11, 16f / 11, 40f / 33,
            24f / 11, 20f / 11, 32f / 11, 80f / 33, 18f / 11, 15f / 11, 64f / 33, 160f / 99, 4f / 3, 3f / 2, 2f};

    private NalUnitUtil() {
    }

    /** The fields of an H.265 SPS that a track format needs. */
    public static final class SpsData {
        public int profileSpace;
        public boolean tierFlag;
        public int profileIdc;
        public int compatibilityFlags;
        public int[] constraintsFlags = new int[6];
        public int levelIdc;
        public int width;
        public int height;
        public float pixelWidthHeightRatio = 1;
        public int bitDepthLuma;
        public int bitDepthChroma;
        public int maxSubLayers;
    }

    /** Parses the H.265 SPS NAL unit (its two header bytes included) in data from start to end. */
    public static SpsData parseSpsNalUnit(byte[] data, int start, int end) {
        Bits bits = new Bits(unescape(data, start, end));
        SpsData sps = new SpsData();
        // The two-byte NAL header, then the 4-bit video parameter set id.
        bits.skip(16 + 4);
        int maxSubLayersMinus1 = bits.read(3);
        sps.maxSubLayers = maxSubLayersMinus1 + 1;
        bits.skip(1);
        sps.profileSpace = bits.read(2);
        sps.tierFlag = bits.read(1) == 1;
        sps.profileIdc = bits.read(5);
        // All 32 compatibility flags fit one int, the first flag landing in the sign bit.
        sps.compatibilityFlags = bits.read(32);
        for (int i = 0; i < 6; i++) {
            sps.constraintsFlags[i] = bits.read(8);
        }
        sps.levelIdc = bits.read(8);
        // Reserved bits, two for each index from maxSubLayersMinus1 up to 7, follow the
        // per-sub-layer flags. Example: maxSubLayersMinus1 = 2 gives 2 * 6 = 12 bits, plus 88 for
        // each sub-layer with profile data and 8 for each with a level.
        int toSkip = maxSubLayersMinus1 > 0 ? 2 * (8 - maxSubLayersMinus1) : 0;
        for (int i = 0; i < maxSubLayersMinus1; i++) {
            toSkip += bits.read(1) == 1 ? 88 : 0;
            toSkip += bits.read(1) == 1 ? 8 : 0;
        }
        bits.skip(toSkip);
        bits.readUe();
        int chromaFormatIdc = bits.readUe();
        if (chromaFormatIdc == 3) {
            bits.skip(1);
        }
        sps.width = bits.readUe();
        sps.height = bits.readUe();
        if (bits.read(1) == 1) {
            int left = bits.readUe();
            int right = bits.readUe();
            int top = bits.readUe();
            int bottom = bits.readUe();
            // Offsets count chroma samples, so 4:2:0 and 4:2:2 double them horizontally and only
            // 4:2:0 doubles them vertically. Example: 4:2:0, height 1088, bottom 4 gives 1088 - 2
            // * 4 = 1080.
            sps.width -= (chromaFormatIdc == 1 || chromaFormatIdc == 2 ? 2 : 1) * (left + right);
            sps.height -= (chromaFormatIdc == 1 ? 2 : 1) * (top + bottom);
        }
        sps.bitDepthLuma = bits.readUe() + 8;
        sps.bitDepthChroma = bits.readUe() + 8;
        // Kept for the long-term picture loop, where each entry's POC LSB field is this many bits
        // wide.
        int log2MaxPicOrderCntLsb = bits.readUe() + 4;
        // When ordering info is given only for the highest sub-layer, the loop runs once.
        for (int i = bits.read(1) == 1 ? 0 : maxSubLayersMinus1; i <= maxSubLayersMinus1; i++) {
            bits.readUe();
            bits.readUe();
            bits.readUe();
        }
        for (int i = 0; i < 6; i++) {
            bits.readUe();
        }
        // The scaling-list-data flag is read only when scaling lists are enabled, as the syntax
        // requires.
        if (bits.read(1) == 1 && bits.read(1) == 1) {
            skipScalingListData(bits);
        }
        bits.skip(2);
        if (bits.read(1) == 1) {
            bits.skip(8);
            bits.readUe();
            bits.readUe();
            bits.skip(1);
        }
        skipShortTermRefPicSets(bits);
        if (bits.read(1) == 1) {
            int count = bits.readUe();
            for (int i = 0; i < count; i++) {
                bits.skip(log2MaxPicOrderCntLsb + 1);
            }
        }
        bits.skip(2);
        if (bits.read(1) == 1 && bits.read(1) == 1) {
            int aspectRatioIdc = bits.read(8);
            // 255 marks an explicit ratio; a zero side, or a code past the table, leaves the ratio
            // at 1.
            if (aspectRatioIdc == 255) {
                int sarWidth = bits.read(16);
                int sarHeight = bits.read(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    sps.pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                }
            } else if (aspectRatioIdc < ASPECT_RATIOS.length) {
                sps.pixelWidthHeightRatio = ASPECT_RATIOS[aspectRatioIdc];
            }
        }
        return sps;
    }

    private static void skipScalingListData(Bits bits) {
        for (int sizeId = 0; sizeId < 4; sizeId++) {
            // The largest size has only matrices 0 and 3, hence the step of 3.
            for (int matrixId = 0; matrixId < 6; matrixId += sizeId == 3 ? 3 : 1) {
                if (bits.read(1) == 0) {
                    bits.readUe();
                } else {
                    // 16 coefficients for sizeId 0, and 64 for every larger size once the cap
                    // applies.
                    int coefficients = Math.min(64, 1 << (4 + (sizeId << 1)));
                    if (sizeId > 1) {
                        // A signed Exp-Golomb value takes as many bits as an unsigned one, so
                        // readUe skips it correctly.
                        bits.readUe();
                    }
                    for (int i = 0; i < coefficients; i++) {
                        bits.readUe();
                    }
                }
            }
        }
    }

    private static void skipShortTermRefPicSets(Bits bits) {
        int sets = bits.readUe();
        int previousDeltaPocs = 0;
        for (int set = 0; set < sets; set++) {
            // When predicting from the previous set, each of its deltas plus one is visited. The
            // use-delta flag is read only when the used flag is 0, and an entry counts when either
            // flag is set.
            if (set != 0 && bits.read(1) == 1) {
                bits.skip(1);
                bits.readUe();
                int deltaPocs = 0;
                for (int j = 0; j <= previousDeltaPocs; j++) {
                    if (bits.read(1) == 1 || bits.read(1) == 1) {
                        deltaPocs++;
                    }
                }
                previousDeltaPocs = deltaPocs;
            } else {
                int negative = bits.readUe();
                int positive = bits.readUe();
                previousDeltaPocs = negative + positive;
                for (int i = 0; i < previousDeltaPocs; i++) {
                    bits.readUe();
                    bits.skip(1);
                }
            }
        }
    }

    /** The payload without the emulation prevention bytes (the 3 in each 0 0 3). */
    private static byte[] unescape(byte[] data, int start, int end) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(end - start);
        int zeros = 0;
        for (int i = start; i < end; i++) {
            // Example: 00 00 03 01 becomes 00 00 01; the count resets after a dropped 3, so 00 00
            // 03 00 00 03 drops both.
            if (zeros >= 2 && data[i] == 3) {
                zeros = 0;
                continue;
            }
            zeros = data[i] == 0 ? zeros + 1 : 0;
            out.write(data[i]);
        }
        return out.toByteArray();
    }

    /** Reads bits, most significant first, and unsigned Exp-Golomb codes. */
    private static final class Bits {
        private final byte[] data;
        private int bit;

        Bits(byte[] data) {
            this.data = data;
        }

        void skip(int count) {
            // Only moves the position; a skip past the end shows up at the next read.
            bit += count;
        }

        int read(int count) {
            int value = 0;
            for (int i = 0; i < count; i++, bit++) {
                // Bit 0 is the top bit of byte 0, and & 1 drops the sign extension of negative
                // bytes. A read past the data throws ArrayIndexOutOfBoundsException.
                value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
            }
            return value;
        }

        int readUe() {
            int leadingZeros = 0;
            while (read(1) == 0) {
                leadingZeros++;
            }
            // Example: bits 00111 give two leading zeros, then 11 = 3, so (4 - 1) + 3 = 6.
            return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? read(leadingZeros) : 0);
        }
    }
}
