// Stand-in for the output of the video transcoding library (served only as an AAR): it takes the
// format of each track, then the track's encoded samples.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.otaliastudios.transcoder.common.TrackType;

import java.nio.ByteBuffer;

public interface Muxer {
    void setTrackFormat(TrackType type, MediaFormat format);

    void writeTrack(TrackType type, ByteBuffer buffer, MediaCodec.BufferInfo info);
}
