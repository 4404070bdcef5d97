package com.igexin.push.util;

import com.igexin.lib.common.crypto.CryptoUtils;
import com.igexin.push.core.PushConfig;

/** Wraps the SDK's secret key with the storage key before it is kept. */
public class KeyCipher {
    public static byte[] encrypt(byte[] key) {
        return CryptoUtils.encrypt(key, PushConfig.storageKey);
    }
}
