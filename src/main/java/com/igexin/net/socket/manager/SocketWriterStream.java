package com.igexin.net.socket.manager;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/** The socket's output, as the writer uses it. */
public final class SocketWriterStream {
    public final OutputStream output;

    public SocketWriterStream(OutputStream output) {
        this.output = new BufferedOutputStream(output);
    }
}
