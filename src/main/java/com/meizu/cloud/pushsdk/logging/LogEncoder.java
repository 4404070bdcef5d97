package com.meizu.cloud.pushsdk.logging;

import android.util.Base64;

/** Encodes a log line: its bytes mixed with the key's bytes, as Base64 text. */
class LogEncoder {
    private final byte[] key;

    LogEncoder(String key) {
        this.key = key.getBytes();
    }

    String encode(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
        }
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
