package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** A file as a mapped buffer, and a buffer as a stream. */
public final class ByteBufferStreams {
    private ByteBufferStreams() {
    }

    public static ByteBuffer fromFile(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, Hc6046e76._se_v1("").intern()); FileChannel channel = raf.getChannel()) {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()).load();
        }
    }

    public static InputStream toStream(final ByteBuffer buffer) {
        final ByteBuffer source = buffer.duplicate();
        return new InputStream() {
            @Override
            public int read() {
                return source.hasRemaining() ? source.get() & 0xFF : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (!source.hasRemaining()) {
                    return -1;
                }
                int count = Math.min(len, source.remaining());
                source.get(b, off, count);
                return count;
            }
        };
    }
}
