package com.vivo.push.util;

import android.util.Base64;

import java.security.PublicKey;

/** A key as the text that goes into an Intent. */
public final class u {

    public static String a(PublicKey key) {
        return key == null ? null : Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }
}
