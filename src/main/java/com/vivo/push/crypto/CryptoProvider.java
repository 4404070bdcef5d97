package com.vivo.push.crypto;

/** A key held in the platform key store. */
public interface CryptoProvider {
}
