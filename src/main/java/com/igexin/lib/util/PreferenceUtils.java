package com.igexin.lib.util;

import java.security.MessageDigest;

/** Derives the key text of a file key from a seed: the hex of its MD5 digest. */
public class PreferenceUtils {
    public static String getString(String seed) {
        if (seed == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
