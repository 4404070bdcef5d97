package com.igexin.lib.common.crypto;

import com.igexin.base.util.crypto.Rc4Cipher;

/** The stream cipher of the SDK's stored ids and keys, keyed by a text key; nothing stays nothing. */
public class CryptoUtils {
    public static byte[] encrypt(byte[] data, String key) {
        return data.length == 0 ? data : Rc4Cipher.crypt(data, key.getBytes());
    }

    public static byte[] decrypt(byte[] data, String key) {
        return encrypt(data, key);
    }
}
