// Stand-in for an audio stretcher of the video transcoding library (served only as an AAR): it fills
// the output buffer from the input buffer of the given channel count.
package unnamed;

import java.nio.ShortBuffer;

public interface SampleMixer {
    void mixInto(ShortBuffer input, ShortBuffer output, int channels);
}
