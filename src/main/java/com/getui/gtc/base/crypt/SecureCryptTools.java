/*
 * Encrypts and decrypts local data with AES/CBC. The key comes from the package name, so each
 * install of the same package derives the same key. Each encryption draws a fresh random IV and
 * stores it in front of the ciphertext, and decrypt reads it back from there.
 */
package com.getui.gtc.base.crypt;

import com.getui.gtc.base.GtcProvider;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/** Encrypts data kept on the device with a key bound to the app's package; output is IV followed by ciphertext. */
public final class SecureCryptTools {

    private static final String AES = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecureCryptTools INSTANCE = new SecureCryptTools();

    private SecretKey key;

    public static SecureCryptTools getInstance() {
        return INSTANCE;
    }

    /**
     * Built once and then cached; synchronized so two first calls cannot race. It needs
     * GtcProvider.context() to be set first, because with a null context this throws
     * NullPointerException. The key is the first 16 bytes of SHA-256 over the package name, which
     * gives AES-128.
     */
    private synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            byte[] digest = CryptTools.digest("SHA-256", GtcProvider.context().getPackageName().getBytes());
            key = CryptTools.wrapperKey(AES, Arrays.copyOf(digest, 16));
        }
        return key;
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] body = CryptTools.encrypt(TRANSFORMATION, key(), new IvParameterSpec(iv), data);
        // Example: 20 bytes of data pad to a 32-byte body, so out is 16 + 32 = 48 bytes.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        // Input shorter than 16 bytes cannot hold an IV, so IvParameterSpec throws
        // IllegalArgumentException.
        return CryptTools.decrypt(TRANSFORMATION, key(), new IvParameterSpec(data, 0, 16), Arrays.copyOfRange(data, 16, data.length));
    }
}
