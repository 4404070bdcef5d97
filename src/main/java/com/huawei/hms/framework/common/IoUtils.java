/*
 * Stream helpers: closing that logs instead of throwing, and reading a whole stream into memory.
 */
package com.huawei.hms.framework.common;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    public static void closeSecure(Closeable closeable) {
        // A null closeable is ignored, and an IOException on close is logged with only its class
        // name, not rethrown.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.w(IoUtils.class.getSimpleName(), e.getClass().getSimpleName());
        }
    }

    /**
     * Reads 4096-byte chunks until read returns -1; the stream is not closed here, and a read
     * IOException propagates.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }
}
