package unnamed;

import java.util.Locale;

/**
 * A digest as hex text, upper or lower case.
 */
public final class DigestEncoder {
    public static String encode(byte[] digest, boolean upperCase) {
        String hex = SignedResourceLoader.toHexString(digest);
        return upperCase ? hex.toUpperCase(Locale.ROOT) : hex;
    }
}
