// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). A source of the media bytes to transcode.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface InputSource {
    InputStream open() throws IOException;

    /** The byte count of the source, or -1 when it is not known. */
    long length();
}
