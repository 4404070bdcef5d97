// Stand-in for the data of a track in the video transcoding library (served only as an AAR): the
// format information that the track's steps pass on and change.
package unnamed;

import android.media.MediaFormat;

public final class TrackData {
    private final Info info;

    public TrackData(MediaFormat format) {
        this.info = new Info(format);
    }

    public Info getInfo() {
        return info;
    }

    public static final class Info {
        public MediaFormat value;

        public Info(MediaFormat value) {
            this.value = value;
        }
    }
}
