package unnamed;

/** The transport stream extractor, with its mode, timestamp adjuster, payload readers and search size. */
public final class TsExtractor implements Extractor {
    public final int mode;
    public final TimestampAdjuster timestampAdjuster;
    public final DefaultTsPayloadReaderFactory payloadReaderFactory;
    public final int timestampSearchBytes;

    public TsExtractor(int mode, TimestampAdjuster timestampAdjuster,
            DefaultTsPayloadReaderFactory payloadReaderFactory, int timestampSearchBytes) {
        this.mode = mode;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
        this.timestampSearchBytes = timestampSearchBytes;
    }
}
