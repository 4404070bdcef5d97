package com.igexin.lib.common.crypto;

import com.igexin.base.util.crypto.Rc4Cipher;

/** The stream cipher of the SDK's id files, keyed by a text key. */
public class CryptoUtils {
    public static byte[] encrypt(byte[] data, String key) {
        return Rc4Cipher.crypt(data, key.getBytes());
    }

    public static byte[] decrypt(byte[] data, String key) {
        return Rc4Cipher.crypt(data, key.getBytes());
    }
}
