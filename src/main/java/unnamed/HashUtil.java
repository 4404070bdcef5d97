package unnamed;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    // Tag for log messages
    public static final String defaultAlgorithm = "SHA";

    // Allowed algorithms
    public static final String[] allowedAlgorithms = {
            Hc6046e76._se_v1("").intern(),
            Hc6046e76._se_v1("").intern(),
            Hc6046e76._se_v1("").intern(),
    };

    /**
     * Return whether <code>algorithm</code> is allowed.
     * @return true if allowed, otherwise false
     */
    public static boolean isAllowedAlgorithm(String algorithm) {
        for (String element: allowedAlgorithms) {
            if (element.equals(algorithm)) return true;
        }
        return false;
    }

    /**
     * Get a hash for any string using the default algorithm.
     * @param value A string
     * @return Hashed value using default algorithm
     */
    public static String sha(String value) {
        return digest(value, Hc6046e76._se_v1("").intern());
    }

    /**
     * Get a hash for any string.
     * @param value A string
     * @param algorithm Needed algorithm
     * @return Hashed value having defined algorithm
     */
    public static String digest(String value, String algorithm) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(algorithm)) {

            if (isAllowedAlgorithm(algorithm)) {
                try {
                    MessageDigest digest = MessageDigest.getInstance(algorithm);
                    byte[] bytes = value.getBytes(Hc6046e76._se_v1("").intern());
                    digest.update(bytes);
                    byte[] hash = digest.digest();
                    return Base64Decoder.encode(hash);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.error(defaultAlgorithm, Hc6046e76._se_v1("").intern());
                    return "";
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.error(defaultAlgorithm, Hc6046e76._se_v1("").intern());
                    return "";
                }

            } else {
                LogUtil.error(defaultAlgorithm, Hc6046e76._se_v1("").intern());
                return "";
            }

        } else {
            LogUtil.error(defaultAlgorithm, Hc6046e76._se_v1("").intern());
            return "";
        }
    }

}
