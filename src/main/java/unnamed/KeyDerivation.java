package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key of stored values: three key parts XORed into a password, stretched with the salt.
 */
public final class KeyDerivation {
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 128;

    public static SecretKey deriveKey(byte[] part1, byte[] part2, byte[] part3, byte[] salt)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        int length = Math.min(part1.length, Math.min(part2.length, part3.length));
        char[] password = new char[length];
        for (int i = 0; i < length; i++) {
            password[i] = (char) ((part1[i] ^ part2[i] ^ part3[i]) & 0xFF);
        }
        SecretKeyFactory factory = SecretKeyFactory.getInstance(Hc6046e76._se_v1("").intern());
        byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, KEY_BITS)).getEncoded();
        return new SecretKeySpec(key, Hc6046e76._se_v1("").intern());
    }
}
