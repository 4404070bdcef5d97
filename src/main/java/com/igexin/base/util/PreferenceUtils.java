package com.igexin.base.util;

import com.igexin.base.core.bytes.ByteUtils;
import com.igexin.push.util.CryptoHelper;

/** Helpers of the connection's keys and request bodies. */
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
}
