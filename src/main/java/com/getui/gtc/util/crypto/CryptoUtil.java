package com.getui.gtc.util.crypto;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.crypt.CryptTools;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/** The cid files' crypt: a key derived from the package name, and the hash that new cids are made of. */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /** A 16-byte key from the text. */
    public static byte[] deriveKey(String text) throws GeneralSecurityException {
        return Arrays.copyOf(CryptTools.digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)), 16);
    }

    public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return KeyCrypto.encrypt(data, deriveKey(GtcProvider.context().getPackageName()));
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return KeyCrypto.decrypt(data, deriveKey(GtcProvider.context().getPackageName()));
    }

    /** MD5 of the text, in hex. */
    public static String hash(String text) {
        try {
            return CryptTools.digestToHexString("MD5", text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
