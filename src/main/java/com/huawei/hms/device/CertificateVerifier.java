/*
 * Static helpers that decode Base64 X.509 certificates, read a certificate from a key store in the
 * app's assets, check certificate chains, match subject name fields and verify signatures. A
 * typical path turns a JSON array of Base64 strings into certificates with parseCertificateChain
 * and checks them against a certificate from loadAssetCertificate with verifyChain. A certificate
 * is then used to check a signature with verifySignature. The checked errors caught here are
 * logged through HMSLog and turned into null, false or an empty list, so callers must test each
 * result.
 */
package com.huawei.hms.device;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.support.log.common.Base64;
import com.huawei.hms.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class CertificateVerifier {

    /**
     * Returns null for null or empty input and for Base64 that does not decode. Bytes that decode
     * but do not parse also give null, through parseCertificate.
     */
    public static X509Certificate decodeCertificate(String encodedCert) {
        if (TextUtils.isEmpty(encodedCert)) {
            return null;
        }
        try {
            byte[] certData = Base64.decode(encodedCert);
            return parseCertificate(certData);
        } catch (IllegalArgumentException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern()
                    , Hc6046e76._se_v1("").intern() + e.getMessage());
            return null;
        }
    }

    /**
     * Entries that fail to decode stay in the list as null, so the result has one slot per parsed
     * JSON string.
     */
    public static List<X509Certificate> parseCertificateChain(String encodedCerts) {
        return parseCertificates(parseJsonStrings(encodedCerts));
    }

    /**
     * Uses the signature algorithm named in cert itself together with cert's public key. Returns
     * true only when signedData is a valid signature over data, and an unknown algorithm or
     * unusable key gives false.
     */
    public static boolean verifyData(X509Certificate cert,
                                     byte[] data,
                                     byte[] signedData) {
        try {
            String algName = cert.getSigAlgName();
            Signature existingSignature = Signature.getInstance(algName);
            existingSignature.initVerify(cert.getPublicKey());
            existingSignature.update(data);
            return existingSignature.verify(signedData);
        } catch (NoSuchAlgorithmException
                | SignatureException
                | InvalidKeyException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern()
                    , Hc6046e76._se_v1("").intern() + e.getMessage());
            return false;
        }
    }

    /**
     * A null cert, or an empty field or value, gives false. Otherwise the extracted subject value
     * must equal value exactly and with matching case, and a missing field (null) never matches.
     */
    public static boolean verifySubjectField(X509Certificate cert,
                                             String field,
                                             String value) {
        if (cert == null || TextUtils.isEmpty(field) || TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equals(extractValue(cert.getSubjectDN().getName(), field));
    }

    public static X509Certificate parseCertificate(byte[] certData) {
        try {
            CertificateFactory certificateFactory =
                    CertificateFactory.getInstance(Hc6046e76._se_v1("").intern());
            // Reads one certificate from the start of certData; the cast relies on the factory
            // type producing X.509 certificates.
            return (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certData));
        } catch (CertificateException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern() + e.getMessage());
            return null;
        }
    }

    /**
     * Any JSONException, whether from parsing or from reading an entry, makes the whole result an
     * empty list.
     */
    public static List<String> parseJsonStrings(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 1) {
                return Collections.emptyList();
            }
            List<String> ret = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                ret.add(jsonArray.getString(i));
            }
            return ret;
        } catch (JSONException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern() + e.getMessage());
        }
        return Collections.emptyList();
    }

    /**
     * Decodes the strings in order, and verifyChain relies on that order.
     */
    public static List<X509Certificate> parseCertificates(List<String> certsList) {
        List<X509Certificate> x509Certificates = new ArrayList<>(certsList.size());
        for (String encodedCert : certsList) {
            X509Certificate cert = decodeCertificate(encodedCert);
            x509Certificates.add(cert);
        }
        return x509Certificates;
    }

    /**
     * Delegates to verifySubjectField with a fixed field name.
     */
    public static boolean verifySubject(X509Certificate certificate, String value) {
        return verifySubjectField(certificate, Hc6046e76._se_v1("").intern(), value);
    }

    /**
     * Searches an upper-cased copy for fieldName plus a fixed suffix, so fieldName must already be
     * upper case to match, but it cuts the value from the original string. The +1 skips one
     * character after the name: for a two-letter field found at offset 0, the value starts at
     * index 3 and runs to the next separator or to the end.
     */
    public static String extractValue(String nameString, String fieldName) {
        int fieldOffset = nameString.toUpperCase(Locale.getDefault()).indexOf(fieldName + Hc6046e76._se_v1("").intern());
        if (fieldOffset == -1) {
            return null;
        }
        int sepOffset = nameString.indexOf(Hc6046e76._se_v1("").intern(), fieldOffset);
        if (sepOffset != -1) {
            return nameString.substring(fieldOffset + fieldName.length() + 1, sepOffset);
        }
        return nameString.substring(fieldOffset + fieldName.length() + 1);
    }

    public static boolean verifySubjectValue(X509Certificate cert, String value) {
        return verifySubjectField(cert, Hc6046e76._se_v1("").intern(), value);
    }

    public static boolean verifySignature(X509Certificate cert,
                                          String data,
                                          String encodedSignature) {
        try {
            byte[] signature = Base64.decode(encodedSignature);
            // data is encoded with a fixed charset name. An unknown charset gives
            // UnsupportedEncodingException and bad Base64 gives IllegalArgumentException, and both
            // are logged and return false.
            return verifyData(cert, data.getBytes(Hc6046e76._se_v1("").intern()), signature);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern()
                    , Hc6046e76._se_v1("").intern() + e.getMessage());
            return false;
        }
    }

    /**
     * Delegates with a fixed alias, so the same null rules as loadAssetCertificate apply.
     */
    public static X509Certificate loadDefaultCertificate(Context context) {
        String alias = Hc6046e76._se_v1("").intern();
        return loadAssetCertificate(context, alias);
    }

    /**
     * Returns null for a null context or empty alias, a missing alias, an entry that is not X.509,
     * a certificate that is expired or not yet valid (checkValidity throws a CertificateException
     * subtype), or any load error.
     */
    public static X509Certificate loadAssetCertificate(Context context, String alias) {
        String tag = Hc6046e76._se_v1("").intern();
        if (context == null || TextUtils.isEmpty(alias)) {
            HMSLog.e(tag, Hc6046e76._se_v1("").intern());
            return null;
        }
        InputStream inputStream = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(Hc6046e76._se_v1("").intern());
            inputStream = context.getAssets().open(Hc6046e76._se_v1("").intern());
            keyStore.load(inputStream, "".toCharArray());
            if (!keyStore.containsAlias(alias)) {
                HMSLog.e(tag, Hc6046e76._se_v1("").intern() + alias);
                return null;
            }
            Certificate ca= keyStore.getCertificate(alias);
            if (ca instanceof X509Certificate) {
                X509Certificate cert = (X509Certificate) ca;
                cert.checkValidity();
                return cert;
            }
            return null;
        } catch (KeyStoreException
                | IOException
                | CertificateException
                | NoSuchAlgorithmException e) {
            HMSLog.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
        } finally {
            // Runs in finally so the asset stream is closed on every path, including the early
            // returns inside the try.
            IOUtils.closeQuietly(inputStream);
        }
        return null;
    }

    // Each certificate in the list must be valid and signed by the key of the one before it
    public static boolean verifyChain(X509Certificate cert, List<X509Certificate> certsList) {
        if (certsList == null || certsList.size() == 0) {
            return false;
        }
        String tag = Hc6046e76._se_v1("").intern();
        if (cert == null) {
            HMSLog.e(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        // The starting key comes from cert, so the first list entry must be signed by cert. For a
        // list [A, B], A is verified with cert's key and B with A's key, and then only A must pass
        // the CA check.
        PublicKey publicKey = cert.getPublicKey();
        for (X509Certificate x509Certificate : certsList) {
            if (x509Certificate == null) {
                return false;
            }
            try {
                x509Certificate.checkValidity();
                x509Certificate.verify(publicKey);
                publicKey = x509Certificate.getPublicKey();
            } catch (CertificateException
                    | NoSuchAlgorithmException
                    | InvalidKeyException
                    | NoSuchProviderException
                    | SignatureException e) {
                HMSLog.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
                return false;
            }
        }
        return areCaCertificates(certsList);
    }

    public static boolean areCaCertificates(List<X509Certificate> certs) {
        // The loop stops before the last element, so the final certificate in the chain need not
        // be a CA, and a one-element list always passes.
        for (int i = 0; i < certs.size() - 1; i++) {
            X509Certificate cert = certs.get(i);
            if (!isCaCertificate(cert)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isCaCertificate(X509Certificate cert) {
        if (cert == null) {
            return false;
        }
        // getBasicConstraints returns -1 when the certificate is not a CA or has no basic
        // constraints extension, so such certificates fail here.
        if (cert.getBasicConstraints() == -1) {
            return false;
        }
        boolean[] keyUsage = cert.getKeyUsage();
        // keyCertSign bit of the key usage extension
        int keyCertSignIndex = 5;
        // A missing key usage extension (null) or an array too short to hold the bit counts as not
        // a CA.
        return keyUsage != null && keyCertSignIndex < keyUsage.length ? keyUsage[keyCertSignIndex] : false;
    }

}
