/*
 * Checks that KeyPairSigner, built on the Robolectric application, returns null for a signature
 * and for a public key. It also checks that the signer rejects a signature made with a freshly
 * generated RSA key pair.
 */
package com.vivo.push.crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.security.keystore.KeyProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class KeyPairSignerTest {

    // Job 12: without the Android key store (and with hidden names) nothing is signed or verified.
    @Test
    public void signerWithoutTheAndroidKeyStoreSignsAndVerifiesNothing() throws Exception {
        KeyPairSigner signer = new KeyPairSigner(RuntimeEnvironment.getApplication());
        KeyPair keys = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA).generateKeyPair();
        Signature signature = Signature.getInstance("SHA256withRSA");
        // This is a real SHA256withRSA signature over the bytes 1, 2, 3, so a false from verify
        // cannot come from a bad signature.
        signature.initSign(keys.getPrivate());
        signature.update(new byte[] {1, 2, 3});

        // sign and getPublicKey2 are both expected to give null rather than throw.
        assertNull(signer.sign("content"));
        assertNull(signer.getPublicKey2());
        assertFalse(signer.verify(new byte[] {1, 2, 3}, keys.getPublic(), signature.sign()));
        new KeyStoreKeyManager();
    }
}
