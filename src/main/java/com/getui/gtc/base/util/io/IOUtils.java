package com.getui.gtc.base.util.io;

import android.util.Base64;

public final class IOUtils {

    private IOUtils() {
    }

    /** Base64 of the data; flags as in {@link Base64}. */
    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }
}
