/*
 * Holds process-wide key material read once in a static initializer, and again on init(). Exposes
 * thin wrappers that pass that material to SecurityUtils routines, plus local MessageDigest
 * helpers. The static block and init() run the same readiness check, and ready is true only when
 * both arrays and four further lookups are non-null. Key-based wrappers pass key and secret
 * through unchecked, and both stay null when the native library never loaded, so callers should
 * consult isReady() first. buildPacket, encodeToBase64 and hash return digests rather than raw
 * bytes, and they yield null when the digest cannot be computed.
 */
package com.igexin.push.util;

import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.lib.common.crypto.CryptoUtils;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.extension.mod.SecurityUtils;
import com.igexin.push.message.Message2;

import java.security.MessageDigest;

public class CryptoHelper {
    /**
     * Plaintext bytes per slice in encryptChunked; the single-call threshold there is this value
     * plus 14.
     */
    private static final int CHUNK_SIZE = 200;
    private static int counter;
    private static boolean ready = false;
    private static byte[] key;
    private static byte[] secret;
    private static final String logTag = "";

    /**
     * Only the static initializer writes this; it takes the first non-empty of the exception
     * message, SecurityUtils.errorMsg, or a fallback string when not ready. DeviceInfoReporter
     * appends it to the info line.
     */
    public static String errorMsg = "";

    // 初始化
    static {
        // Catching Throwable also covers errors raised by the native calls, so class loading
        // itself never fails here.
        try {
            // 原生库已加载时才读取密钥材料
            if (SecurityUtils.loadSuccess) {
                // 加载密钥材料
                key = SecurityUtils.e();
                // secret must be set before the check below passes it to SecurityUtils.d; the &&
                // chain stops at the first null, so later lookups are skipped.
                secret = SecurityUtils.a();

                // 验证组件可用性
                ready = key != null &&
                    secret != null &&
                    SecurityUtils.h(key) != null &&
                    SecurityUtils.d(secret) != null &&
                    SecurityUtils.j() != null &&
                    fetchSecretText() != null;
            }
        } catch (Throwable t) {
            // 初始化失败，记录错误
            SdkLog.log(logTag + StringDecoder._se_v1("").intern() + t.toString());
            ready = false;
            errorMsg = t.getMessage();
        }

        // 收集错误信息
        if (TextUtils.isEmpty(errorMsg)) {
            // Covers the case where nothing threw, for example when loadSuccess was false and
            // ready simply stayed false.
            errorMsg = SecurityUtils.errorMsg;
        }

        if (!ready) {
            SdkLog.log(logTag + StringDecoder._se_v1("").intern());
            // Guarantees errorMsg is non-empty whenever readiness failed.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = StringDecoder._se_v1("").intern();
            }
        } else {
            SdkLog.log(logTag + StringDecoder._se_v1("").intern());
        }
    }

    /**
     * 初始化加密组件
     */
    public static boolean init() {
        // Repeats the static load and check so a caller can retry and get the new state; if
        // loadSuccess is still false, ready keeps its previous value, and errorMsg is never
        // updated here.
        try {
            // 原生库已加载时才读取密钥数据
            if (SecurityUtils.loadSuccess) {
                // 加载密钥数据
                key = SecurityUtils.e();
                secret = SecurityUtils.a();

                // 验证各组件可用性
                ready = key != null &&
                    secret != null &&
                    SecurityUtils.h(key) != null &&
                    SecurityUtils.d(secret) != null &&
                    SecurityUtils.j() != null &&
                    fetchSecretText() != null;
            }
        } catch (Throwable t) {
            // 初始化异常
            SdkLog.log(logTag + StringDecoder._se_v1("").intern() + t.toString());
            // Needed here because ready may already be true from an earlier success, and a throw
            // mid-check would otherwise leave that stale value.
            ready = false;
        }

        if (!ready) {
            SdkLog.log(logTag + StringDecoder._se_v1("").intern());
        } else {
            SdkLog.log(logTag + StringDecoder._se_v1("").intern());
        }

        return ready;
    }

    /**
     * 检查是否就绪
     */
    public static boolean isReady() {
        return ready;
    }

    /**
     * 分包加密
     */
    private static byte[] encryptChunked(byte[] data) {
        int len = data.length;
        // Inputs up to 214 bytes go through one call; 215 bytes become two slices of 200 and 15.
        if (len <= CHUNK_SIZE + 14) {
            return SecurityUtils.i(data);
        }

        // Ceiling division: 450 bytes gives 3 slices, 400 bytes gives exactly 2.
        int chunkCount = len % CHUNK_SIZE == 0 ? len / CHUNK_SIZE : len / CHUNK_SIZE + 1;
        // Output is sized at 256 bytes per slice, so 450 bytes of input yield a 768-byte result
        // whatever each encrypted slice's length.
        byte[] result = new byte[chunkCount * 256];
        int resultPos = 0;

        for (int i = 0; i < chunkCount; i++) {
            // The last slice takes the remainder: for 450 bytes, slice 2 holds 450 - 400 = 50
            // bytes.
            int chunkSize = (i < chunkCount - 1) ? CHUNK_SIZE : (len - i * CHUNK_SIZE);
            byte[] chunk = new byte[chunkSize];
            ByteUtils.copyBytes(data, i * CHUNK_SIZE, chunk, 0, chunkSize);

            byte[] encryptedChunk = SecurityUtils.i(chunk);
            resultPos += ByteUtils.copyBytes(encryptedChunk, 0, result, resultPos, encryptedChunk.length);
        }

        return result;
    }

    /**
     * 构建消息包
     */
    public static byte[] buildPacket(Message2 msg, int flag, int id) {
        // Header layout is flag at 0–3, id at 4–7, length at 8–9, type at 10, then payload; the
        // short cast keeps only the low 16 bits of msg.length. The method returns the digest of
        // this buffer, not the buffer.
        byte[] packet = new byte[msg.length + 11];
        ByteUtils.writeInt(flag, packet, 0);
        ByteUtils.writeInt(id, packet, 4);
        ByteUtils.writeShort((short) msg.length, packet, 8);
        packet[10] = (byte) msg.type;
        ByteUtils.copyBytes(msg.payload, 0, packet, 11, msg.length);
        return digestBytes(packet);
    }

    /**
     * 使用密钥计算校验数据
     */
    public static byte[] computeMac(byte[] data, byte[] salt) {
        return SecurityUtils.g(key, data, salt);
    }

    /**
     * 拼接后计算摘要并Base64编码
     */
    public static String encodeToBase64(String text, byte[] salt) {
        // getBytes() uses the platform default charset, so the digest depends on it for non-ASCII
        // text.
        byte[] textBytes = text.getBytes();
        byte[] combined = new byte[textBytes.length + salt.length];
        int offset = ByteUtils.copyBytes(textBytes, 0, combined, 0, textBytes.length);

        // With an empty salt only the text is hashed.
        if (salt.length > 0) {
            ByteUtils.copyBytes(salt, 0, combined, offset, salt.length);
        }

        byte[] hash = digestBytes(combined);
        // NO_WRAP yields one line with no trailing newline.
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * 获取公钥
     */
    public static byte[] getPublicKey() {
        return SecurityUtils.h(key);
    }

    /**
     * 计算摘要
     */
    public static byte[] hash(byte[] data) {
        return digest3(data);
    }

    /**
     * 由时间戳派生报文密钥
     */
    public static byte[] deriveKey(byte[] seed) {
        // Same routine as applySecretKey, but with the stored key as the third argument instead of
        // a caller value.
        return SecurityUtils.b(secret, seed, key);
    }

    /**
     * 以原始密钥解密
     */
    public static byte[] decryptWithRawKey(byte[] data, byte[] rawKey) {
        // Passes null where decryptData passes an iv, and uses the caller's key instead of the
        // stored one.
        return SecurityUtils.f(rawKey, data, null);
    }

    /**
     * 使用secret处理数据
     */
    public static byte[] applySecretKey(byte[] data, byte[] extra) {
        return SecurityUtils.b(secret, data, extra);
    }

    /**
     * 校验数据
     */
    public static byte[] verify(byte[] data, byte[] sig) {
        return SecurityUtils.m(data, sig);
    }

    /**
     * 获取secret字节
     */
    public static byte[] getSecretBytes() {
        return SecurityUtils.j();
    }

    /**
     * 数据加密(使用SDK密钥)
     */
    public static byte[] encryptData(byte[] data, byte[] aad) {
        // Encrypts with secret, while decryptData below uses key.
        return SecurityUtils.c(secret, data, aad);
    }

    /**
     * 数据解密(使用SDK密钥)
     */
    public static byte[] decryptData(byte[] data, byte[] iv) {
        return SecurityUtils.f(key, data, iv);
    }

    /**
     * 生成下一个序列号
     */
    public static int nextCounter() {
        // Returns the value before incrementing, so the first call yields 0; after
        // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
        return counter++;
    }

    /**
     * 获取身份标识
     */
    public static String getIdentifier() {
        // The identifier is Base64 of the package-name bytes followed by the bytes from
        // SecurityUtils.d(secret).
        byte[] secretBytes = SecurityUtils.d(secret);
        byte[] pkg = PackageNameProvider.getPackageName().getBytes();
        byte[] combined = new byte[pkg.length + secretBytes.length];

        int offset = ByteUtils.copyBytes(pkg, 0, combined, 0, pkg.length);
        ByteUtils.copyBytes(secretBytes, 0, combined, offset, secretBytes.length);

        return Base64.encodeToString(combined, Base64.NO_WRAP);
    }

    /**
     * 解密传入数据
     */
    public static byte[] decrypt(byte[] encrypted) {
        // Uses PushConfig.dbKey, so it does not depend on ready or on key and secret.
        return CryptoUtils.decrypt(encrypted, PushConfig.dbKey);
    }

    /**
     * Unwrap密钥材料
     */
    private static byte[] unwrapKey(byte[] data, byte[] metadata) {
        return SecurityUtils.l(data, metadata);
    }

    /**
     * 加载secret
     */
    private static byte[] loadSecret() {
        return SecurityUtils.a();
    }

    /**
     * 加载密钥E
     */
    private static byte[] loadKeyE() {
        return SecurityUtils.e();
    }

    /**
     * 加载密钥F
     */
    private static byte[] loadKeyF() {
        return SecurityUtils.d(secret);
    }

    /**
     * 获取secret数据
     */
    private static String fetchSecretText() {
        byte[] secretData = SecurityUtils.k();
        // A null here makes the readiness check fail; the bytes are decoded with the default
        // charset.
        if (secretData != null) {
            String secretText = new String(secretData);
            SdkLog.log(logTag + StringDecoder._se_v1("").intern() + secretText);
            return secretText;
        }
        return null;
    }

    /**
     * 计算摘要
     */
    public static byte[] digest3(byte[] data) {
        // Any failure, such as an unknown algorithm, returns null instead of throwing; each call
        // builds its own MessageDigest, so calls share no state.
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder._se_v1("").intern());
            md.update(data);
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算摘要
     */
    private static byte[] digestBytes(byte[] data) {
        try {
            return MessageDigest.getInstance(StringDecoder._se_v1("").intern()).digest(data);
        } catch (Exception e) {
            return null;
        }
    }
}
