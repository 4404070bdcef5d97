/*
 * Builds random strings of the requested length from 62 letters and digits, each drawn with
 * SecureRandom.
 */
package com.xiaomi.push;

import java.security.SecureRandom;

/** Random ids of letters and digits. */
public final class IdGenerator {
    private static final char[] CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each character uniformly; a length of 0 gives an empty string, and
            // a negative length throws from the StringBuilder constructor.
            builder.append(CHARS[RANDOM.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }
}
