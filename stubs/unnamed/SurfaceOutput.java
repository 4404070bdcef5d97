// Stand-in for the encoder channel of the video transcoding library (served only as an AAR): the
// input surface of the video encoder.
package unnamed;

import android.view.Surface;

public interface SurfaceOutput extends Callback {
    Surface getSurface();
}
