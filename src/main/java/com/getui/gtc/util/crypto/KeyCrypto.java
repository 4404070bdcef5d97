/*
 * Each encrypt draws a fresh random IV and prepends it, so the output is 16 bytes longer than the
 * ciphertext; decrypt splits that layout back apart with the same key.
 */
package com.getui.gtc.util.crypto;

import com.getui.gtc.base.crypt.CryptTools;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

/** AES/CBC with a 16-byte key; the IV stands before the ciphertext. */
public final class KeyCrypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private KeyCrypto() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = CryptTools.encrypt(TRANSFORMATION, CryptTools.wrapperKey("AES", key), new IvParameterSpec(iv), data);
        // copyOf makes the full-length array with the IV in front; e.g. 32 sealed bytes give a
        // 48-byte result.
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // Input shorter than 16 bytes makes IvParameterSpec throw before decryption is tried.
        return CryptTools.decrypt(TRANSFORMATION, CryptTools.wrapperKey("AES", key), new IvParameterSpec(data, 0, 16), Arrays.copyOfRange(data, 16, data.length));
    }
}
