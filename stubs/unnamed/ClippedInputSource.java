// Stand-in for the video transcoding library that VideoTranscodePlugin drives (served only as an
// AAR; its engine would outgrow its caller). A source with a time range (in microseconds) to keep.
// This stand-in copies bytes and decodes no media, so it cannot cut by time: it hands on the
// whole source and only keeps the range.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ClippedInputSource implements InputSource {
    private final InputSource source;
    public final long trimStartUs;
    public final long trimEndUs;

    public ClippedInputSource(InputSource source, long trimStartUs, long trimEndUs) {
        this.source = source;
        this.trimStartUs = trimStartUs;
        this.trimEndUs = trimEndUs;
    }

    @Override
    public InputStream open() throws IOException {
        return source.open();
    }

    @Override
    public long length() {
        return source.length();
    }
}
