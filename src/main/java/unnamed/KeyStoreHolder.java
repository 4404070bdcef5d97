/*
 * Loads a key store of the platform's default type from the stream with the given password. It
 * builds the default TrustManagerFactory over that store and keeps the first X509TrustManager the
 * factory offers. The client and server checks and the issuer list are then passed straight to
 * that manager. Certificate and key store failures surface as IOException, and the lack of an X509
 * manager as NoSuchAlgorithmException. The stream is closed whether or not loading succeeds.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager over the certificates of a key store read from a stream; the stream is closed.
 */
public class KeyStoreHolder implements X509TrustManager {
    private final X509TrustManager delegate;

    public KeyStoreHolder(InputStream stream, String password) throws IOException, NoSuchAlgorithmException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null password throws NullPointerException here, before anything is loaded, and the
            // finally block still closes the stream.
            keyStore.load(stream, password.toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                // Thrown inside the try, so the finally block closes the stream before this
                // propagates.
                throw new NoSuchAlgorithmException();
            }
            this.delegate = found;
        } catch (CertificateException | KeyStoreException e) {
            throw new IOException(e);
        } finally {
            IoUtils2.closeInputStream(stream);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
