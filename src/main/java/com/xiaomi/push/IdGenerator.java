package com.xiaomi.push;

import apkmanager.stringen.v1.Hc6046e76;

import java.security.SecureRandom;

/** Random ids of letters and digits. */
public final class IdGenerator {
    private static final char[] CHARS = Hc6046e76._se_v1("").intern().toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS[RANDOM.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }
}
