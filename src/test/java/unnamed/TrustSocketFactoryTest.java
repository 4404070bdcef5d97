/*
 * Checks two trust pieces against self-signed test certificates. LoggingHostnameVerifier must
 * accept a host only when it matches the certificate's CN. KeyStoreHolder, loaded from a
 * serialized key store, must offer and accept only the certificate stored in it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrustSocketFactoryTest {

    private static SSLSession sessionWith(X509Certificate certificate) {
        // The proxy answers every SSLSession method with the same one-certificate array, so it
        // only serves calls that ask for peer certificates.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> new Certificate[] {certificate});
    }

    @Test
    public void hostnameVerifierAcceptsTheNamedHostOnly() throws Exception {
        LoggingHostnameVerifier verifier = new LoggingHostnameVerifier();
        assertTrue(verifier.verify("a.test", sessionWith(TestCertificates.selfSigned("CN=a.test"))));
        assertFalse(verifier.verify("a.test", sessionWith(TestCertificates.selfSigned("CN=b.test"))));
    }

    @Test
    public void keyStoreHolderTrustsTheStoredCertificateOnly() throws Exception {
        X509Certificate trusted = TestCertificates.selfSigned("CN=a.test");
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty store; entries can't be set before the store
        // is loaded.
        store.load(null, null);
        store.setCertificateEntry("a", trusted);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The store is written with an empty password, and the holder is given the same password
        // as a string so it can read the bytes back.
        store.store(bytes, new char[0]);

        KeyStoreHolder holder = new KeyStoreHolder(new ByteArrayInputStream(bytes.toByteArray()), "");
        // The stored certificate must be the first accepted issuer.
        assertEquals(trusted, holder.getAcceptedIssuers()[0]);
        holder.checkServerTrusted(new X509Certificate[] {trusted}, "ECDHE_ECDSA");
        try {
            // A certificate with another subject is not in the store, so the check must throw;
            // fail() catches the case where it passes.
            holder.checkServerTrusted(new X509Certificate[] {TestCertificates.selfSigned("CN=b.test")}, "ECDHE_ECDSA");
            fail();
        } catch (CertificateException expected) {
        }
    }
}
