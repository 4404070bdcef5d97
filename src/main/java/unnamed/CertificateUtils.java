package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import android.content.Context;
import android.net.http.SslCertificate;

import com.huawei.hms.device.CertificateVerifier;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Certificate checks of {@link ComponentVerifier}: a provider's chain from its meta-data, checked
 * against the roots of the app's trust store, its names, and its signature over the provider.
 */
public final class CertificateUtils {
    private static final String TAG = CertificateUtils.class.getSimpleName();

    /** The certificates of a Base64 chain, leaf first; empty when it does not parse. */
    public static List<X509Certificate> parseCertificates(String text) {
        List<X509Certificate> certificates = new ArrayList<>();
        try {
            CertificateFactory factory = CertificateFactory.getInstance(Hc6046e76._se_v1("").intern());
            for (Certificate certificate : factory.generateCertificates(
                    new ByteArrayInputStream(SignatureDecoder.decode(text)))) {
                certificates.add((X509Certificate) certificate);
            }
        } catch (GeneralSecurityException e) {
            VerifyLog.INSTANCE.log(TAG, String.valueOf(e.getMessage()));
            certificates.clear();
        }
        return certificates;
    }

    /** The roots of the app's trust store ({@link KeyStoreLoader}); empty when it cannot be read. */
    public static List<X509Certificate> getRootCertificates(Context context) {
        try {
            return Arrays.asList(KeyStoreLoader.getKeyStore(context).getAcceptedIssuers());
        } catch (Exception e) {
            VerifyLog.INSTANCE.log(TAG, String.valueOf(e.getMessage()));
            return new ArrayList<>();
        }
    }

    /** True when each certificate is valid and signed by the next, and the last by one of the roots. */
    public static boolean verifyChain(List<X509Certificate> roots, List<X509Certificate> chain) {
        try {
            for (int i = 0; i < chain.size() - 1; i++) {
                chain.get(i).checkValidity();
                chain.get(i).verify(chain.get(i + 1).getPublicKey());
            }
            X509Certificate last = chain.get(chain.size() - 1);
            last.checkValidity();
            for (X509Certificate root : roots) {
                if (root.getSubjectX500Principal().equals(last.getIssuerX500Principal())) {
                    last.verify(root.getPublicKey());
                    return true;
                }
            }
        } catch (GeneralSecurityException e) {
            VerifyLog.INSTANCE.log(TAG, String.valueOf(e.getMessage()));
        }
        return false;
    }

    public static boolean checkSubject(X509Certificate certificate, String expected) {
        return new SslCertificate(certificate).getIssuedTo().getCName().equals(expected);
    }

    public static boolean checkIssuer(X509Certificate certificate, String expected) {
        return new SslCertificate(certificate).getIssuedBy().getCName().equals(expected);
    }

    /** True when the signature over the content verifies with the certificate's key and algorithm. */
    public static boolean verifySignature(X509Certificate certificate, byte[] content, byte[] signature) {
        return content != null && CertificateVerifier.verifyData(certificate, content, signature);
    }
}
