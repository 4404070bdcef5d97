/*
 * Decodes a Base64 public key in X.509 form and builds a key with the algorithm its factory names.
 * A cipher then turns the Base64 data back into UTF-8 text. Any failure is logged and gives null.
 */
package com.meizu.cloud.pushsdk.util;

import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Opens a text that the server signed with its private key, using the Base64 public key. */
public class MessageUtils {

    public static String decrypt(String publicKey, String data) {
        try {
            KeyFactory factory = KeyFactory.getInstance(Hc6046e76._se_v1("").intern());
            // The key bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic
            // throws; NO_WRAP decoding expects no line breaks in the text.
            PublicKey key = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(Hc6046e76._se_v1("").intern());
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure ends here, whether a bad key, bad Base64 or bad padding, so callers
            // get null and cannot tell the causes apart.
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
            return null;
        }
    }
}
