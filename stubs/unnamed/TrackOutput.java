// Stand-in for the channel of encoded samples in the video transcoding library (served only as an AAR).
package unnamed;

import android.media.MediaFormat;

public interface TrackOutput extends Callback {
    void handleFormat(MediaFormat format);
}
