package unnamed;

/**
 * Base64 text of a signature or certificate chain, as a provider puts it in its meta-data.
 */
public final class SignatureDecoder {
    public static byte[] decode(String text) {
        try {
            return Base64Decoder.decode(text);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
