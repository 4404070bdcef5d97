// Stand-in for ExoPlayer's FLV tag payload reader (com.google.android.exoplayer2:exoplayer-extractor,
// served only as an AAR; method names as the app's shrunk copy has them): a tag's header is read with
// b, its payload with c, into the given output. The output and the reader are the app's own copies.
package com.google.android.exoplayer2.extractor.flv;

import unnamed.ByteBufferReader;
import unnamed.TrackSink;

public abstract class TagPayloadReader {
    protected final TrackSink output;

    protected TagPayloadReader(TrackSink output) {
        this.output = output;
    }

    /** Reads the tag header; false when the tag is to be skipped. */
    public abstract boolean b(ByteBufferReader data) throws com.google.android.exoplayer2.ParserException;

    /** Reads the tag payload at the given time; true when a sample was written. */
    public abstract boolean c(ByteBufferReader data, long timeUs) throws com.google.android.exoplayer2.ParserException;
}
