package unnamed;

import com.google.common.collect.ImmutableList;

/** Makes the payload readers of a transport stream, by its flags and the caption formats it carries. */
public final class DefaultTsPayloadReaderFactory {
    public final int flags;
    public final ImmutableList<com.google.android.exoplayer2.m> closedCaptionFormats;

    public DefaultTsPayloadReaderFactory(int flags, ImmutableList<com.google.android.exoplayer2.m> closedCaptionFormats) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
