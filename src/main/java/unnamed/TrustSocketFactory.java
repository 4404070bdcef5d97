/*
 * Builds one SSL context whose only trust manager is the given KeyStoreHolder, so that holder
 * alone decides which server chains are accepted. Every createSocket overload hands the work to
 * that context's socket factory and passes the new socket through configure, which sets the
 * protocols and cipher suites of SslSocketUtils. The holder is taken when the factory is
 * constructed. A factory made by getInstance therefore keeps the trust store that KeyStoreLoader
 * returned at that moment.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory that trusts the certificates of a {@link KeyStoreHolder} and sets the
 * protocols and cipher suites of {@link SslSocketUtils} on each socket.
 */
public class TrustSocketFactory extends SSLSocketFactory {
    private final SSLContext sslContext;

    public TrustSocketFactory(KeyStoreHolder trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        this.sslContext = SslSocketUtils.createSslContext();
        // The context must be initialised here, before any method asks it for its socket factory;
        // the random source comes from SecureRandomUtil.
        this.sslContext.init(null, new X509TrustManager[]{trustManager}, SecureRandomUtil.createSecureRandom());
    }

    /** A factory over the app's trust store that {@link KeyStoreLoader} keeps. */
    public static TrustSocketFactory getInstance(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        return new TrustSocketFactory(KeyStoreLoader.getKeyStore(context));
    }

    /**
     * Only SSL sockets are changed, and the instanceof check guards the cast; protocols are set
     * before cipher suites are narrowed.
     */
    private Socket configure(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            SslSocketUtils.setTlsProtocols(sslSocket);
            SslSocketUtils.restrictCipherSuites(sslSocket);
        }
        return socket;
    }

    /**
     * Reports the lists of the context's own factory. restrictCipherSuites works on each socket,
     * so it does not narrow what these methods report.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    /**
     * Layers TLS over a socket that is already connected; autoClose decides whether closing the
     * TLS socket also closes the socket under it.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return configure(sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configure(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return configure(sslContext.getSocketFactory().createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return configure(sslContext.getSocketFactory().createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return configure(sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }
}
