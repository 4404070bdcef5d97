/*
 * Collects the certificate's DNS subject alternative names and falls back to the subject common
 * name when there are none. It lowercases the host and each name, then returns on the first name
 * that matches. It throws SSLException when nothing matches or the alternative names can't be
 * parsed.
 */
package unnamed;

import android.net.http.SslCertificate;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Checks that a server certificate names the host: its DNS subject alternative names, or its
 * common name when it has none. A wildcard stands for one label when strict, for any when not.
 */
public final class HostnameChecker {
    /**
     * The general-name type tag of a dNSName entry; entries of any other type are skipped.
     */
    private static final int DNS_NAME = 2;

    public static void verifyHostname(String host, X509Certificate cert, boolean strict) throws SSLException {
        List<String> names = new ArrayList<>();
        try {
            Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
            if (altNames != null) {
                for (List<?> entry : altNames) {
                    // Each entry is a list holding the Integer type tag first and the value
                    // second, a String for DNS names.
                    if (((Integer) entry.get(0)) == DNS_NAME) {
                        names.add((String) entry.get(1));
                    }
                }
            }
        } catch (CertificateParsingException e) {
            throw new SSLException(e);
        }
        if (names.isEmpty()) {
            names.add(new SslCertificate(cert).getIssuedTo().getCName());
        }
        // Locale.ROOT keeps lowercasing independent of the device locale, so both sides fold the
        // same way everywhere.
        String target = host.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (matches(target, name.toLowerCase(Locale.ROOT), strict)) {
                return;
            }
        }
        // The message is the host followed by the list of names that were tried.
        throw new SSLException(host + names);
    }

    private static boolean matches(String host, String pattern, boolean strict) {
        // A name is a wildcard only if it starts with "*." and has more after it; "*." alone falls
        // through to the exact comparison.
        if (pattern.length() > 2 && pattern.charAt(0) == '*' && pattern.charAt(1) == '.') {
            String suffix = pattern.substring(1);
            // Example: for *.example.com, host a.b.example.com leaves label a.b, which matches
            // only when not strict; host example.com doesn't end with .example.com, so the label
            // is empty and fails.
            String label = host.endsWith(suffix) ? host.substring(0, host.length() - suffix.length()) : "";
            return !label.isEmpty() && (!strict || label.indexOf('.') < 0);
        }
        // An empty name never matches, not even an empty host.
        return !pattern.isEmpty() && host.equals(pattern);
    }
}
