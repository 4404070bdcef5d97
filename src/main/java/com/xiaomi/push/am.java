/*
 * Converts between strings and UTF-8 bytes, and passes null through unchanged in both directions.
 */
package com.xiaomi.push;

import java.nio.charset.StandardCharsets;

/** Text to bytes and back, in UTF-8. */
public final class am {

    public static byte[] c(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String b(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
