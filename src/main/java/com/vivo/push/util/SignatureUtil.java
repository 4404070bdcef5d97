package com.vivo.push.util;

import com.vivo.push.PushManager2;
import com.vivo.push.crypto.d;

import java.security.PublicKey;

/** KeyPairSigner.verify under the name that the handlers use. */
public final class SignatureUtil {

    public static boolean verify(byte[] content, PublicKey key, byte[] signature) {
        return d.a(PushManager2.getInstance().getContext()).a().verify(content, key, signature);
    }
}
