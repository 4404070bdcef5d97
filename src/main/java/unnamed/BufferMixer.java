/*
 * Copies mono or stereo frames from a source buffer into a destination with more room, placing
 * random filler frames between them, with one shared Random supplying every filler value.
 */
package unnamed;

import apkmanager.stringen.v1.EncodedStrings;

import java.nio.ShortBuffer;
import java.util.Random;

/**
 * Interleaves the source samples into the destination, filling the extra room with random samples.
 */
public class BufferMixer implements SampleMixer {
    public static final Random random = new Random();

    public static float ratio(int i, int i2) {
        return (float) i / i2;
    }

    public static short randomShort() {
        return (short) random.nextInt(300);
    }

    /**
     * Throws unless the destination has more room than the source and the channel count is 1 or 2.
     * A source frame is written while its remaining fraction is at least the filler's fraction.
     * For example, with 4 mono samples and room for 6, the filler count is 2 and the output is
     * source, random, then three source frames. The loop stops as soon as either count reaches
     * zero.
     */
    @Override
    public void mixInto(ShortBuffer shortBuffer, ShortBuffer shortBuffer2, int i) {
        if (shortBuffer.remaining() >= shortBuffer2.remaining()) {
            throw new IllegalArgumentException(EncodedStrings._se_v1("").intern());
        }
        if (i != 1 && i != 2) {
            throw new IllegalArgumentException(EncodedStrings._se_v1("").intern() + i);
        }
        int remaining = shortBuffer.remaining() / i;
        int floor = (int) Math.floor((double) (shortBuffer2.remaining() - shortBuffer.remaining()) / i);
        float ratio = ratio(remaining, remaining);
        float ratio2 = ratio(floor, floor);
        int i2 = remaining;
        while (i2 > 0 && floor > 0) {
            if (ratio >= ratio2) {
                shortBuffer2.put(shortBuffer.get());
                if (i == 2) {
                    shortBuffer2.put(shortBuffer.get());
                }
                i2--;
                ratio = ratio(i2, remaining);
            } else {
                shortBuffer2.put(randomShort());
                if (i == 2) {
                    shortBuffer2.put(randomShort());
                }
                floor--;
                ratio2 = ratio(floor, remaining);
            }
        }
    }
}
