package unnamed;

/**
 * Writes the closed caption data of a user data payload to each output: a flag byte (bit 0x40: the
 * data is to be processed; low five bits: the count of three-byte caption units), a byte that is
 * skipped, then the units, as one key frame sample at the given time.
 */
public final class CaptionDataReader {
    private static final int BUFFER_FLAG_KEY_FRAME = 1;

    private CaptionDataReader() {
    }

    public static void consume(long presentationTimeUs, ByteBufferReader data, TrackSink[] outputs) {
        int flags = data.readUnsignedByte();
        if ((flags & 0x40) == 0) {
            return;
        }
        int sampleLength = (flags & 0x1F) * 3;
        data.skipBytes(1);
        int sampleStart = data.getPosition();
        for (TrackSink output : outputs) {
            data.setPosition(sampleStart);
            output.sampleData(data, sampleLength);
            output.sampleMetadata(presentationTimeUs, BUFFER_FLAG_KEY_FRAME, sampleLength, 0);
        }
    }
}
