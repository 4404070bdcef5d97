/*
 * Wraps a socket or plain input stream in a BufferedInputStream and reads raw bytes from it;
 * readFully is the only public read and fills a whole buffer across as many read calls as needed.
 */
package com.igexin.net.socket.manager;

import apkmanager.stringen.v1.StringDecoder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public final class StreamReader {
    private final BufferedInputStream stream;

    public StreamReader(InputStream inputStream) {
        this.stream = new BufferedInputStream(inputStream);
    }

    private StreamReader(Socket socket) throws IOException {
        this.stream = new BufferedInputStream(socket.getInputStream());
    }

    private int readByte() throws IOException {
        return this.stream.read();
    }

    private int readSome(byte[] buffer) throws IOException {
        return this.stream.read(buffer);
    }

    /**
     * Loops until length bytes are placed from offset or a read returns 0 or -1, and returns the
     * count from the last read call.
     */
    private int readInto(byte[] buffer, int offset, int length) throws IOException {
        int read = 0;
        int total = 0;
        int position = offset;
        while (total < length) {
            read = this.stream.read(buffer, position, length - total);
            if (read <= 0) {
                break;
            }
            position += read;
            total += read;
        }
        return read;
    }

    private void close() throws IOException {
        this.stream.close();
    }

    public final int readFully(byte[] buffer) throws IOException {
        int length = buffer.length;
        int read = 0;
        int total = 0;
        // Example: for a 10-byte buffer read in chunks of 6 then 4, total goes 6 then 10 and the
        // method returns 4, the last chunk size. End of stream before the buffer fills throws
        // IOException rather than returning partial data.
        while (total < length) {
            read = this.stream.read(buffer, total, length - total);
            if (read <= 0) {
                throw new IOException(StringDecoder._se_v1("").intern());
            }
            total += read;
        }
        return read;
    }
}
