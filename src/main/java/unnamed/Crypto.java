package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of {@link EncryptedPayload}: the key and the IV are stretched from the secret with
 * PBKDF2 over the key salt and the IV salt, with HMAC-SHA256 where the platform has it, else HMAC-SHA1.
 */
public final class Crypto {
    private static final int ITERATIONS = 10000;

    private Crypto() {
    }

    public static byte[] encrypt(String data, String keySalt, String ivSalt, byte[] secret, boolean sha256) {
        try {
            char[] password = new char[secret.length];
            for (int i = 0; i < secret.length; i++) {
                password[i] = (char) (secret[i] & 0xFF);
            }
            SecretKeyFactory factory = SecretKeyFactory.getInstance(
                    sha256 ? Hc6046e76._se_v1("").intern() : Hc6046e76._se_v1("").intern());
            byte[] key = factory.generateSecret(new PBEKeySpec(password,
                    keySalt.getBytes(StandardCharsets.UTF_8), ITERATIONS, 128)).getEncoded();
            byte[] iv = factory.generateSecret(new PBEKeySpec(password,
                    ivSalt.getBytes(StandardCharsets.UTF_8), ITERATIONS, 128)).getEncoded();
            Cipher cipher = Cipher.getInstance(Hc6046e76._se_v1("").intern());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, Hc6046e76._se_v1("").intern()), new IvParameterSpec(iv));
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            LogUtil.error(EncryptedPayload.TAG, e.toString());
            return new byte[0];
        }
    }
}
