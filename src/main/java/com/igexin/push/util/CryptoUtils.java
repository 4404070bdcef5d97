/*
 * Generates a 128-bit key, keeps the raw bytes in PushConfig.secretKey, and writes a hex form of
 * KeyCipher's output for that key to PrefStore. loadStoredKey reads the key back: it returns the
 * cached bytes if present, and otherwise reads the stored hex, turns it into bytes and decrypts
 * them with PushConfig.storageKey. bytesToHex and hexToBytes convert bytes to and from text. An
 * RSA public key parsed from Base64 X.509 bytes encrypts string content in one doFinal call.
 */
package com.igexin.push.util;

import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public final class CryptoUtils {

    public static final String EMPTY = "";

    private static final String EMPTY_VALUE = "";

    /**
     * 字符在查找表中的位置
     *
     * @param charValue 字符
     * @return 位置
     */
    private static byte charToIndex(char charValue) {
        // A char absent from the table gives indexOf -1, which the cast keeps as byte -1.
        final String table = StringDecoder._se_v1("").intern();
        return (byte) table.indexOf(charValue);
    }

    private static String generateHexKey() throws NoSuchAlgorithmException {
        KeyGenerator kg = KeyGenerator.getInstance(StringDecoder._se_v1("").intern());
        // 128 bits gives 16 key bytes, which bytesToHex turns into 32 hex characters.
        kg.init(128);
        byte[] b = kg.generateKey().getEncoded();
        return bytesToHex(b);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null, not an empty string, so callers must check for null.
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 becomes "ff" rather than
                // "ffffffff", and byte 10 becomes "a", which the next step pads to "0a".
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    private static void trimToBlockSize(RandomAccessFile rf) throws IOException {
        long fileLen = rf.length();
        // Cuts off the trailing partial 16-byte block: a 37-byte file becomes 32 bytes, and a
        // 32-byte file is left unchanged.
        long diff = fileLen % 16;
        if (diff < 16 && diff > 0) {
            rf.setLength(fileLen - diff);
        }
    }

    /**
     * RSA公钥加密
     */
    private static byte[] rsaEncrypt(String content) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key text is Base64 in DEFAULT mode, decoded to X.509 SubjectPublicKeyInfo bytes
        // before KeyFactory builds the key.
        byte[] pubKeyBytes = Base64.decode(StringDecoder._se_v1("").intern(), Base64.DEFAULT);
        RSAPublicKey pk = (RSAPublicKey) KeyFactory.getInstance(StringDecoder._se_v1("").intern())
                .generatePublic(new X509EncodedKeySpec(pubKeyBytes));
        Cipher c = Cipher.getInstance(StringDecoder._se_v1("").intern());
        c.init(Cipher.ENCRYPT_MODE, pk);
        // The whole input goes through a single doFinal call, so content longer than one cipher
        // operation accepts raises IllegalBlockSizeException.
        byte[] b = c.doFinal(content.getBytes(StringDecoder._se_v1("").intern()));
        bytesToHex(b);
        return b;
    }

    /**
     * Takes the Base64 key text as an argument. A key that the factory does not build as an RSA
     * key fails at the cast with ClassCastException.
     */
    private static RSAPublicKey parsePublicKey(String key) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        KeyFactory kf = KeyFactory.getInstance(StringDecoder._se_v1("").intern());
        RSAPublicKey pk = (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(keyBytes));
        return pk;
    }

    private static void generateAndStoreKey() throws NoSuchAlgorithmException {
        KeyGenerator kg = KeyGenerator.getInstance(StringDecoder._se_v1("").intern());
        kg.init(128);
        // The raw key stays cached in PushConfig.secretKey, so later loadStoredKey calls return it
        // without reading preferences.
        PushConfig.secretKey = kg.generateKey().getEncoded();
        String storedHex = bytesToHex(KeyCipher.encrypt(PushConfig.secretKey));
        String prefKey = StringDecoder._se_v1("").intern();
        PrefStore.put(
                PushConfig.appContext,
                prefKey,
                storedHex
        );
        PrefStore.get(PushConfig.appContext, prefKey, EMPTY);
    }

    private static byte[] loadStoredKey() {
        // Decoding from preferences runs only while no key is cached. If the preference is empty,
        // null is returned and the cache stays null, so the next call tries again.
        if (PushConfig.secretKey == null) {
            String storedHex = (String) PrefStore.get(PushConfig.appContext,
                    StringDecoder._se_v1("").intern(), EMPTY);
            if (TextUtils.isEmpty(storedHex)) {
                return null;
            }
            byte[] encryptedKey = hexToBytes(storedHex);
            // The stored bytes are decrypted with the library CryptoUtils and
            // PushConfig.storageKey, not with KeyCipher, and the result becomes the cached key.
            PushConfig.secretKey = com.igexin.lib.common.crypto.CryptoUtils.decrypt(encryptedKey, PushConfig.storageKey);
        }

        return PushConfig.secretKey;
    }

    private static byte[] hexToBytes(String hexValue) {
        if (hexValue == null || hexValue.equals(EMPTY)) {
            return null;
        }
        // Upper-casing lets the lowercase output of bytesToHex match the lookup table.
        String hexString = hexValue.toUpperCase();
        // Odd-length input drops its last character: "0a1" gives half 1 and yields one byte.
        int half = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[half];

        for (int i = 0; i < half; ++i) {
            String table = StringDecoder._se_v1("").intern();
            byte n1 = (byte) table.indexOf(hexChars[i * 2]);
            byte n2 = (byte) table.indexOf(hexChars[i * 2 + 1]);
            // The first character's index becomes the high four bits and the second's the low four
            // bits of the byte.
            byte b = (byte) ((n1 << 4) | n2);
            bytes[i] = b;
        }
        return bytes;
    }

}
