package unnamed;

/** Where an extractor writes a track: its format, then the bytes and the timing of each sample. */
public interface TrackSink {
    void setFormat(com.google.android.exoplayer2.m format);

    void sampleData(ByteBufferReader data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
