/*
 * Computes a file's digest with the named MessageDigest algorithm, reading 8 KB at a time, and
 * returns it as upper-case hex with two digits per byte, so an MD5 result is 32 characters. Any
 * error, such as an unknown algorithm or an unreadable file, is logged and gives null.
 */
package com.tencent.bugly.proguard;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/** Digests of files, as upper-case hex. */
public final class ca {
    public static String a(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            X.a(e);
            return null;
        }
    }
}
