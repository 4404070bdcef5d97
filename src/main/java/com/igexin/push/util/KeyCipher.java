package com.igexin.push.util;

import com.igexin.base.common.crypto.ByteCipher;
import com.igexin.push.core.PushConfig;

/** Wraps the SDK's secret key with the storage key before it is kept. */
public class KeyCipher {
    public static byte[] encrypt(byte[] key) {
        return ByteCipher.encrypt(key, PushConfig.storageKey);
    }
}
