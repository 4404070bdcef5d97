package com.vivo.push.crypto;

import java.security.PublicKey;

/** Signs what the app sends, and checks what it receives. */
public interface SignatureProvider {

    String sign(String content);

    PublicKey getPublicKey2();

    boolean verify(byte[] content, PublicKey key, byte[] signature);
}
