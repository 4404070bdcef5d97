/*
 * Builds big-endian integers out of single unsigned-byte reads, and each read moves a shared
 * position that setPosition keeps between 0 and the array length.
 */
package unnamed;

/** Reads big-endian values from a byte array, from a position that moves on with each read. */
public final class ByteBufferReader {
    private final byte[] data;
    private final int limit;
    private int position;

    public ByteBufferReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public byte[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // A position equal to the limit is allowed and leaves bytesLeft at zero.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException(String.valueOf(position));
        }
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        // Reads past the end are not checked here, so the array access throws
        // ArrayIndexOutOfBoundsException.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The first byte becomes the high one, so bytes 0x12 and 0x34 give 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public long readLong() {
        // Masking the low int stops its sign from filling the high 32 bits.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    /** An unsigned 32-bit value that has to fit in an int. */
    public int readUnsignedIntToInt() {
        int value = readInt();
        if (value < 0) {
            throw new IllegalStateException(String.valueOf(value & 0xFFFFFFFFL));
        }
        return value;
    }
}
