package com.igexin.base.core.bytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Byte and address helpers of the connection (big-endian numbers; writes return the count). */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** "scheme://host:port" gives {scheme, host, port}. */
    public static String[] split(String address) {
        int scheme = address.indexOf("://");
        int port = address.lastIndexOf(':');
        if (scheme < 0 || port <= scheme + 2) {
            throw new IllegalArgumentException(address);
        }
        return new String[]{address.substring(0, scheme), address.substring(scheme + 3, port),
                address.substring(port + 1)};
    }

    public static String[] splitAddress(String address) {
        return split(address);
    }

    public static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    public static short readShort(byte[] b, int off) {
        return (short) (((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF));
    }

    public static long readLong(byte[] b, int off) {
        return ((long) readInt(b, off) << 32) | (readInt(b, off + 4) & 0xFFFFFFFFL);
    }

    public static int writeInt(int v, byte[] b, int off) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
        return 4;
    }

    public static int writeShort(int v, byte[] b, int off) {
        b[off] = (byte) (v >>> 8);
        b[off + 1] = (byte) v;
        return 2;
    }

    public static int writeLong(long v, byte[] b, int off) {
        writeInt((int) (v >>> 32), b, off);
        writeInt((int) v, b, off + 4);
        return 8;
    }

    public static int copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
        return length;
    }

    public static byte[] toBytes(int v) {
        byte[] b = new byte[4];
        writeInt(v, b, 0);
        return b;
    }

    /** The Base64 text bytes of data, as the upload bodies carry binary values. */
    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
