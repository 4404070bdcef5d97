package com.igexin.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.lib.common.crypto.CryptoUtils;
import com.igexin.push.core.PushConfig;
import com.igexin.push.util.CryptoHelper;

import java.security.MessageDigest;
import java.util.UUID;

/** Helpers of the connection's keys and request bodies, the SDK's digests, preferences and data at rest. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** The key that the server's session secret gives, by the SDK's digest. */
    public static byte[] deriveKey(byte[] secret) {
        return CryptoHelper.digest3(secret);
    }

    /** A request body as it is sent: compressed. */
    public static byte[] encode(byte[] data) {
        return ByteUtils.compress(data);
    }

    /** The hex text of the MD5 digest of a text: the SDK's key and id derivation. */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static SharedPreferences prefs() {
        return PushConfig.appContext.getSharedPreferences(StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Data kept at rest (cached messages, downloaded config), under the database key. */
    public static byte[] encrypt(byte[] data) {
        return CryptoUtils.encrypt(data, restKey());
    }

    public static byte[] decrypt(byte[] data) {
        return CryptoUtils.decrypt(data, restKey());
    }

    private static String restKey() {
        return PushConfig.dbKey == null || PushConfig.dbKey.isEmpty() ? hash("") : PushConfig.dbKey;
    }
}
