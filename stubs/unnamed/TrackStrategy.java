// Stand-in for a track strategy of the video transcoding library (served only as an AAR): it gives
// the output format of a track of the given type from the format it is given.
package unnamed;

import android.media.MediaFormat;

import com.otaliastudios.transcoder.common.TrackType;

public interface TrackStrategy {
    MediaFormat apply(TrackType type, MediaFormat format);
}
