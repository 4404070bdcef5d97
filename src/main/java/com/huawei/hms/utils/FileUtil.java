/*
 * Checks a file against an expected digest. The file is streamed through a MessageDigest whose
 * algorithm name comes from an encoded string, the digest is written out as lowercase hex, and
 * that text is compared with the given hash, ignoring case.
 */
package com.huawei.hms.utils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.support.log.HMSLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    /**
     * Whether the digest of the file, in hex, is the given hash (case ignored).
     */
    public static boolean verifyHash(String hash, File file) {
        if (hash == null || file == null || !file.isFile()) {
            return false;
        }
        InputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(Hc6046e76._se_v1("").intern());
            input = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes exactly two hex digits, high nibble first, so 0x0A gives "0a"
                // and not "a"; the masks stop sign extension, so a byte of -1 still gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hash.equalsIgnoreCase(hex.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            HMSLog.e(Hc6046e76._se_v1("").intern(), e.getClass().getSimpleName());
            return false;
        } finally {
            IOUtils.closeQuietly(input);
        }
    }
}
