/*
 * Drives a TrackWriter over a Muxer that only records what it is given, feeding two samples from
 * one buffer: first as an Outcome.Input, then as an Outcome.Failure. The test checks that the
 * Failure comes back as a Failure, that each sample's release callback runs once, and that each
 * write carries the buffer's offset, size, time and flags, with the end-of-stream flag added to
 * the last write.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.otaliastudios.transcoder.common.TrackType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackWriterTest {

    @Test
    public void writesEachSampleAndMarksTheLastAsEndOfStream() {
        List<int[]> written = new ArrayList<>();
        Muxer muxer = new Muxer() {
            @Override
            public void setTrackFormat(TrackType type, MediaFormat format) {
            }

            @Override
            public void writeTrack(TrackType type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
                // Each write is kept as offset, size, time cut to int, and flags, so the
                // assertions can compare them as array strings.
                written.add(new int[] {info.offset, info.size, (int) info.presentationTimeUs, info.flags});
            }
        };
        // A one-element array lets the release lambdas count their calls, since a captured local
        // must be effectively final.
        int[] released = {0};
        TrackWriter writer = new TrackWriter(muxer, TrackType.VIDEO);
        ByteBuffer buffer = ByteBuffer.allocate(10);
        // With position 2 in a 10-byte buffer, the expected offset is 2 and the size is 8, the
        // bytes left up to the limit.
        buffer.position(2);

        Outcome<UnitValue> first = writer.advance(new Outcome.Input<>(new Sample(buffer, 40, 1,
                () -> { released[0]++; return UnitValue.INSTANCE; })), true);
        Outcome<UnitValue> last = writer.advance(new Outcome.Failure<>(new Sample(buffer, 80, 1,
                () -> { released[0]++; return UnitValue.INSTANCE; })), false);

        assertFalse(first instanceof Outcome.Failure);
        assertTrue(last instanceof Outcome.Failure);
        assertEquals(2, released[0]);
        assertEquals("[2, 8, 40, 1]", Arrays.toString(written.get(0)));
        // The second write keeps the sample's flag 1 and has the end-of-stream bit ORed in.
        assertEquals("[2, 8, 80, " + (1 | MediaCodec.BUFFER_FLAG_END_OF_STREAM) + "]",
                Arrays.toString(written.get(1)));
    }
}
