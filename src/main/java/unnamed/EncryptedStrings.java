package unnamed;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * A preference deriving {@link UnencryptedStrings} that decrypts the stored string values when reading them.
 *
 * @implNote Note that the keys themselves are not encrypted. If the key material is missing from the
 * preferences, values are returned as they are stored.
 */
public class EncryptedStrings extends UnencryptedStrings {
    public final Map<String, String> cache = new HashMap<>();
    public final Object lock = new Object();

    public boolean enabled = true;
    public SecretKey key;

    public EncryptedStrings(final Context context, final String name) {
        super(context, name);

        try {
            final String u1 = readRaw(Hc6046e76._se_v1("").intern());
            final String u2 = readRaw(Hc6046e76._se_v1("").intern());
            final String u3 = readRaw(Hc6046e76._se_v1("").intern());
            final String u4 = readRaw(Hc6046e76._se_v1("").intern());

            if (u1 == null || u2 == null || u3 == null || u4 == null) {
                enabled = false;
            } else {
                this.key = KeyDerivation.deriveKey(Encoding.decode(u1), Encoding.decode(u2),
                        Encoding.decode(u3), Encoding.decode(u4));
            }
        } catch (final NoSuchAlgorithmException | InvalidKeySpecException e) {
            Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            this.key = null;
        }
    }

    private String readRaw(final String key) {
        return super.getString(key, null);
    }

    /**
     * Decrypts data laid out as one leading byte, a 16 byte IV and the ciphertext.
     */
    public static byte[] decrypt(final SecretKey key, final byte[] ciphertext) throws GeneralSecurityException {
        if (key == null || ciphertext == null)
            throw new NullPointerException(Hc6046e76._se_v1("").intern());

        final byte[] iv = Arrays.copyOfRange(ciphertext, 1, 17);

        final Cipher cipher = Cipher.getInstance(Hc6046e76._se_v1("").intern());
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        return cipher.doFinal(ciphertext, iv.length + 1, ciphertext.length - iv.length - 1);
    }

    @Override
    public String getString(final String key, final String def) {
        if (!enabled) {
            final String value = readRaw(key);

            return value != null ? value : def;
        }

        if (this.key == null) {
            Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return def;
        }

        synchronized (lock) {
            // Check if we already have the value at hand.
            final String cached = cache.get(key);
            if (cached != null)
                return cached;

            // Retrieve the raw stored value.
            final String value = readRaw(key);
            if (value == null)
                return def;

            // Decrypt the data and cache the value.
            try {
                final String s = new String(decrypt(this.key, Encoding.decode(value)), Hc6046e76._se_v1("").intern());
                cache.put(key, s);
                return s;
            } catch (final GeneralSecurityException | UnsupportedEncodingException e) {
                Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            }

            return def;
        }
    }

    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern() + (key == null ? 0 : key.hashCode())
                + Hc6046e76._se_v1("").intern() + enabled + "";
    }
}
