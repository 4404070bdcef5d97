/*
 * Builds one KeyPairSigner on the first call and returns that same holder afterwards; later calls
 * ignore their context, so the first caller's context decides.
 */
package com.vivo.push.crypto;

import android.content.Context;

/** Holds the app's signer, made once. */
public final class d {

    private static d instance;

    private final SignatureProvider signer;

    private d(Context context) {
        signer = new KeyPairSigner(context);
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    public SignatureProvider a() {
        return signer;
    }
}
