package unnamed;

/** A {@link TrackSink} that reads past the samples it is given and keeps nothing. */
public final class DiscardingTrackOutput implements TrackSink {
    @Override
    public void setFormat(com.google.android.exoplayer2.m format) {
    }

    @Override
    public void sampleData(ByteBufferReader data, int length) {
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset) {
    }
}
