/*
 * Implements the RC4 stream cipher. A 256-entry permutation is built from the key, then a
 * keystream drawn from it is XORed byte by byte with the data, so the same call both encrypts and
 * decrypts.
 */
package com.igexin.base.util.crypto;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * RC4 algorithm
 */
public final class Rc4Cipher {

    private static void swap(int[] s, int i, int j) {
        int t = s[i];
        s[i] = s[j];
        s[j] = t;
    }

    /**
     * Accepts keys of 1 to 256 bytes with at most three bytes equal to 0x0E. A fourth such byte
     * makes the key invalid.
     */
    public static boolean isValidKey(byte[] key) {
        byte flag = 0x0E;
        int count = 0;
        if (key.length <= 0 || key.length > 256) return false;
        for (byte k : key) {
            if ((k & 0xFF) == flag) {
                if (++count > 3) return false;
            }
        }
        return true;
    }

    /**
     * encrypt/decrypt
     */
    public static byte[] crypt(byte[] data, byte[] key) {
        if (!isValidKey(key)) {
            throw new IllegalArgumentException(Hc6046e76._se_v1("").intern());
        }
        if (data.length <= 0) {
            throw new IllegalArgumentException(Hc6046e76._se_v1("").intern());
        }

        int[] s = new int[256];
        for (int i = 0; i < 256; ++i)
            s[i] = i;
        int j = 0;
        // In key scheduling the key bytes repeat cyclically. For example, a 5-byte key feeds key[7
        // % 5] = key[2] at i = 7.
        for (int i = 0; i < 256; ++i) {
            j = (j + s[i] + (key[i % key.length] & 0xFF)) % 256;
            swap(s, i, j);
        }

        int len = data.length;
        byte[] ret = new byte[len];

        int i = 0;
        j = 0;
        // The permutation changes with every output byte, so each call starts afresh from the key.
        // The output has the same length as the input.
        for (int count = 0; count < len; ++count) {
            i = (i + 1) % 256;
            j = (j + s[i]) % 256;
            swap(s, i, j);
            int t = (s[i] + s[j]) % 256;
            int k = s[t];
            ret[count] = (byte) (k ^ data[count]);
        }

        return ret;
    }

}
