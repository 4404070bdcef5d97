/*
 * Tightens SSLSocket settings. Cipher suites are narrowed either by keeping only entries of an
 * allow list or by dropping any suite that contains a listed marker, and protocols and the
 * SSLContext are chosen by Android API level. restrictCipherSuites ties the two cipher paths
 * together, trying the allow list first and falling back to marker removal. Each cipher method
 * filters the socket's currently enabled suites and leaves them untouched when the filter would
 * keep none.
 */
package unnamed;

import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public abstract class SslSocketUtils {
    public static final String[] tlsProtocols = new String[]{Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()};
    /**
     * Compared by exact equality against each enabled suite upper-cased with the English locale,
     * so an entry containing lower-case letters can never match.
     */
    public static final String[] secureCipherSuites = new String[]{Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()};
    /**
     * Each marker is matched as a case-insensitive substring anywhere in a suite name.
     */
    public static final String[] weakCipherMarkers = new String[]{Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()};

    /**
     * Returns false for a null socket, or when every enabled suite contains a marker; in that case
     * the socket keeps its original suites.
     */
    public static boolean disableWeakCiphers(SSLSocket socket) {
        if (socket == null) {
            return false;
        }
        return removeCipherSuites(socket, weakCipherMarkers);
    }

    // Keeps only the enabled suites that contain none of the given markers (case-insensitive).
    public static boolean removeCipherSuites(SSLSocket socket, String[] suitesToRemove) {
        if (socket == null) {
            return false;
        }
        String[] enabled = socket.getEnabledCipherSuites();
        List result = (List) (new ArrayList());
        for (String originalSuite : enabled) {
            String upperSuite = originalSuite.toUpperCase(Locale.ENGLISH);
            boolean shouldRemove = false;
            for (String marker : suitesToRemove) {
                if (upperSuite.contains(marker.toUpperCase(Locale.ENGLISH))) {
                    shouldRemove = true;
                    break;
                }
            }
            if (!shouldRemove) {
                result.add(originalSuite);
            }
        }
        // Example: enabled [AB_1, CD_2] with marker b removes AB_1 and sets [CD_2]; if nothing
        // survived, setting an empty list is skipped and false is returned.
        if (!result.isEmpty()) {
            socket.setEnabledCipherSuites((String[]) result.toArray(new String[0]));
            return true;
        }
        return false;
    }

    public static void restrictCipherSuites(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        // The marker filter runs only when the allow list matched no enabled suite, so it works on
        // the socket's unchanged suites.
        if (!retainSecureCipherSuites(socket)) {
            disableWeakCiphers(socket);
        }
    }

    public static void setTlsProtocols(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        // API 29 and later enable two protocols, and earlier levels enable only the fallback; the
        // two conditions are exclusive, so exactly one call runs.
        int sdkVersion = Build.VERSION.SDK_INT;
        String fallbackProtocol = Hc6046e76._se_v1("").intern();
        if (sdkVersion >= 29) {
            socket.setEnabledProtocols(new String[]{Hc6046e76._se_v1("").intern(), fallbackProtocol});
        }

        if (sdkVersion < 29) {
            socket.setEnabledProtocols(new String[]{fallbackProtocol});
        }
    }

    public static boolean setProtocolsSafely(SSLSocket socket, String[] protocols) {
        if (socket == null || protocols == null) {
            return false;
        }

        // setEnabledProtocols throws for protocol names the socket does not support; the exception
        // is logged with its message and reported as false rather than propagated.
        try {
            socket.setEnabledProtocols(protocols);
            return true;
        } catch (Exception ex) {
            String logMessage = Hc6046e76._se_v1("").intern() + ex.getMessage();
            LogUtil.d(Hc6046e76._se_v1("").intern(), logMessage);
            return false;
        }
    }

    /**
     * Picks the protocol name by the same API 29 threshold as setTlsProtocols, and throws
     * NoSuchAlgorithmException if the platform lacks it.
     */
    public static SSLContext createSslContext() throws NoSuchAlgorithmException {
        return Build.VERSION.SDK_INT >= 29 ? SSLContext.getInstance(Hc6046e76._se_v1("").intern()) : SSLContext.getInstance(Hc6046e76._se_v1("").intern());
    }

    public static boolean retainSecureCipherSuites(SSLSocket socket) {
        if (socket == null) {
            return false;
        }
        return retainCipherSuites(socket, secureCipherSuites);
    }

    // Keeps only the enabled suites whose upper-cased name is in the given list.
    public static boolean retainCipherSuites(SSLSocket socket, String[] suitesToKeep) {
        if (socket == null) {
            return false;
        }
        String[] enabled = socket.getEnabledCipherSuites();
        List result = (List) (new ArrayList());
        List desiredList = Arrays.asList(suitesToKeep);
        for (String originalSuite : enabled) {
            String upperSuite = originalSuite.toUpperCase(Locale.ENGLISH);
            // The result keeps each suite's original casing, and only the comparison uses the
            // upper-cased form; for example, enabled [ab_1] with list [AB_1] keeps ab_1.
            if (desiredList.contains(upperSuite)) {
                result.add(originalSuite);
            }
        }

        // An empty match leaves the socket unchanged and returns false, which restrictCipherSuites
        // uses as its signal to fall back.
        if (!result.isEmpty()) {
            socket.setEnabledCipherSuites((String[]) result.toArray(new String[0]));
            return true;
        }

        return false;
    }
}
