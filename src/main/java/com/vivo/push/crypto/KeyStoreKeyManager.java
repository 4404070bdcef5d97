/*
 * Keeps one symmetric key under a fixed alias. The constructor opens the store, then either loads
 * the existing entry or generates a 256-bit key for encryption and decryption, caching it in an
 * instance field. Later calls to getSecretKey2 return the cached key. Errors are logged and turn
 * into null or false.
 */
package com.vivo.push.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.util.Logger2;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds a symmetric key kept in the platform key store.
 */
public final class KeyStoreKeyManager implements CryptoProvider {

    /**
     * These are instance fields, unlike KeyPairSigner's static ones, so each manager opens its own
     * store handle and caches its own key.
     */
    private KeyStore keyStore;
    private SecretKey secretKey;

    public KeyStoreKeyManager() {
        initKeyStore();
        // Called for its side effect of filling secretKey; the returned value is not used here.
        getSecretKey2();
    }

    private void initKeyStore() {
        try {
            String InitkeyStore = Hc6046e76._se_v1("").intern();
            keyStore = KeyStore.getInstance(InitkeyStore);
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
            String keyStoreErr2 = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), keyStoreErr2);
        }
    }

    /**
     * Returns the cache first; otherwise it generates a key when the alias is absent and loads it
     * when present. A null from generateKey, or any exception, gives null and leaves the cache
     * empty, so the next call tries again.
     */
    private SecretKey getSecretKey2() {
        try {
            if (secretKey != null) {
                return secretKey;
            }
            if (!containsKeyAlias()) {
                String algorithm = Hc6046e76._se_v1("").intern();
                String provider = Hc6046e76._se_v1("").intern();
                KeyGenerator keyGenerator = KeyGenerator
                        .getInstance(algorithm, provider);
                // Combining both purpose flags limits the key to encryption and decryption.
                int purposes = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
                String BlockModes = Hc6046e76._se_v1("").intern();
                String EncryptionPaddings = Hc6046e76._se_v1("").intern();
                KeyGenParameterSpec keySpec = new KeyGenParameterSpec
                        .Builder(Hc6046e76._se_v1("").intern(), purposes)
                        .setBlockModes(BlockModes)
                        .setEncryptionPaddings(EncryptionPaddings)
                        .setKeySize(256)
                        .build();


                keyGenerator.init(keySpec);
                secretKey = keyGenerator.generateKey();
                if (secretKey != null) {
                    return secretKey;
                }
            } else {
                secretKey = loadExistingKey();
                return secretKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String secretkeys = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), secretkeys);
        }
        return null;
    }

    /**
     * Opens the store lazily if the constructor's attempt failed. Any error reports false, which
     * makes getSecretKey2 generate a new key.
     */
    private boolean containsKeyAlias() {
        try {
            if (keyStore == null) {
                initKeyStore();
            }
            return keyStore.containsAlias(Hc6046e76._se_v1("").intern());
        } catch (Exception e) {
            e.printStackTrace();
            String containsKey = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), containsKey);
        }
        return false;
    }

    private SecretKey loadExistingKey() {
        try {
            // If the entry is absent or is not a secret-key entry, the cast or the getSecretKey
            // call throws; that is caught and null is returned.
            KeyStore.SecretKeyEntry entry =
                    (KeyStore.SecretKeyEntry) keyStore.getEntry(Hc6046e76._se_v1("").intern(), null);
            return entry.getSecretKey();
        } catch (Exception e) {
            e.printStackTrace();
            String loadKey = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), loadKey);
        }
        return null;
    }
}
