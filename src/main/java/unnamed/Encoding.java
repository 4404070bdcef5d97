package unnamed;

import com.huawei.updatesdk.strings.StringUtils2;

/**
 * Hex text to bytes, the form in which key material and values are stored.
 */
public final class Encoding {
    public static byte[] decode(String hex) {
        return StringUtils2.hexToBytes(hex);
    }
}
