/*
 * Signs strings with a private key held in a key store and checks signatures against a public key.
 * The constructor loads the store and sets the certificate subject, then makes a key pair under a
 * fixed alias if that alias is absent. Later, sign and getPublicKey2 read the entry back by alias
 * and cache each key in static fields shared by every instance. Failures are caught and logged, so
 * callers get null or false rather than an exception.
 */
package com.vivo.push.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.util.Logger2;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public final class KeyPairSigner implements SignatureProvider {
    /**
     * These fields are static, so the store, the cached keys and the subject are shared by all
     * instances. Only context differs per instance, and once a key is cached, a later instance's
     * context is not consulted for it.
     */
    private static KeyStore keyStore;
    private static PrivateKey privateKey;
    private static PublicKey publicKey;
    private static X500Principal subject;
    private Context context;

    public KeyPairSigner(Context context) {
        this.context = context;
        try {
            // initKeyStore must run first because createKeyPair puts the subject it sets into the
            // generator spec.
            initKeyStore();
            createKeyPair(context);
        } catch (Exception e) {
            e.printStackTrace();
            String keys = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), keys);
        }
    }

    /**
     * Does nothing but log when context is null or when the alias is already in the store.
     */
    private static void createKeyPair(Context context) {
        String alias = Hc6046e76._se_v1("").intern();
        String logTag = Hc6046e76._se_v1("").intern();
        try {
            if (context == null) {
                Logger2.debug(logTag, "");
                return;
            }
            if (!hasAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate is valid from now until 999 years later; one created in year N
                // expires in year N+999.
                end.add(Calendar.YEAR, 999);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec
                        .Builder(context.getApplicationContext())
                        .setAlias(alias)
                        .setSubject(subject)
                        .setSerialNumber(BigInteger.valueOf(1337))
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator kpg = KeyPairGenerator
                        .getInstance(Hc6046e76._se_v1("").intern()
                                , Hc6046e76._se_v1("").intern());
                kpg.initialize(spec);
                // The returned pair is discarded; the getters rely on the generator having stored
                // it under the alias so they can fetch it back from keyStore.
                kpg.generateKeyPair();
            } else {
                Logger2.debug(logTag, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            String keypair = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(logTag, keypair);
        }
    }

    /**
     * Returns the cached key when present, so after the first success neither context nor the
     * store is read again. With a null context and no cache it returns null without touching the
     * store. An entry that is missing, or is not a private-key entry, also gives null.
     */
    private static PrivateKey getPrivateKey2(Context context) {
        String alias = Hc6046e76._se_v1("").intern();
        String logTag = Hc6046e76._se_v1("").intern();
        try {
            if (privateKey != null) {
                return privateKey;
            }
            if (context == null) {
                Logger2.debug(logTag, Hc6046e76._se_v1("").intern());
                return null;
            }
            if (!hasAlias(alias)) {
                // Generation is retried here, so a pair that was missing at construction can still
                // be made on first use.
                createKeyPair(context);
            }
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                return privateKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String privateKey4 = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(logTag, privateKey4);
        }
        return null;
    }

    /**
     * Any failure leaves keyStore or subject unset; hasAlias calls this again while keyStore is
     * still null.
     */
    private static void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance(Hc6046e76._se_v1("").intern());
            keyStore.load(null);
            subject = new X500Principal(Hc6046e76._se_v1("").intern());
        } catch (Exception e) {
            e.printStackTrace();
            String inits = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), inits);
        }
    }

    /**
     * An empty alias counts as absent, and so does any store error, so callers then try to
     * generate a key pair again.
     */
    private static boolean hasAlias(String Alias) {
        if (TextUtils.isEmpty(Alias)) {
            return false;
        }
        try {
            if (keyStore == null) {
                initKeyStore();
            }
            return keyStore.containsAlias(Alias);
        } catch (Exception e) {
            e.printStackTrace();
            String haskey = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), haskey);
        }
        return false;
    }

    @Override
    public final String sign(String str) {
        String encoded;
        String logTag = Hc6046e76._se_v1("").intern();
        try {
            // Null or empty input returns null, as does a missing private key. This call also
            // fills the cache, so the call below returns the same key without another store
            // lookup.
            if (TextUtils.isEmpty(str) || getPrivateKey2(context) == null) {
                return null;
            }
            String coding1 = Hc6046e76._se_v1("").intern();
            byte[] bytes = str.getBytes(coding1);
            PrivateKey key = getPrivateKey2(context);
            String algorithm = Hc6046e76._se_v1("").intern();
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(key);
            signature.update(bytes);
            byte[] bytecode = signature.sign();
            // Flag 2 is Base64.NO_WRAP, so the result is a single line with no line breaks.
            encoded = Base64.encodeToString(bytecode, 2);
            String separator = Hc6046e76._se_v1("").intern();
            // Logs the input's hash code, not the input itself, joined to the encoded signature.
            Logger2.debug(logTag, str.hashCode() + separator + encoded);
        } catch (Exception e) {
            e.printStackTrace();
            String rsas = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(logTag, rsas);
            // Any failure, such as an unsupported charset or algorithm name, returns null instead
            // of a partial value.
            return null;
        }

        return encoded;
    }

    /**
     * Takes the public key from the certificate of the private-key entry and caches it statically.
     * This instance's context is used only if the pair has to be generated; a null context leaves
     * the entry absent, so the method returns null.
     */
    @Override
    public final PublicKey getPublicKey2() {
        String alias = Hc6046e76._se_v1("").intern();
        try {
            if (publicKey != null) {
                return publicKey;
            }
            if (!hasAlias(alias)) {
                createKeyPair(context);
            }
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                publicKey = privateKeyEntry.getCertificate().getPublicKey();
                return publicKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String e2 = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), e2);
        }
        return null;
    }

    /**
     * Checks that localSign is a valid signature over signed for publicKey2. Any exception, such
     * as one from a null key, yields false rather than propagating.
     */
    @Override
    public final boolean verify(byte[] signed, PublicKey publicKey2, byte[] localSign) {
        try {
            Signature s = Signature.getInstance(Hc6046e76._se_v1("").intern());
            s.initVerify(publicKey2);
            s.update(signed);
            return s.verify(localSign);
        } catch (Exception e) {
            e.printStackTrace();
            String va = Hc6046e76._se_v1("").intern() + e.getMessage();
            Logger2.error(Hc6046e76._se_v1("").intern(), va);
        }
        return false;
    }
}
