package unnamed;

/** Codec strings, as in RFC 6381. */
public final class CodecUtil {
    private CodecUtil() {
    }

    /**
     * The HEVC codec string: hvc1, the profile space letter (none, A, B or C) and profile, the
     * compatibility flags with their bits reversed, in hex, the tier letter (L or H) and level, and the
     * constraint bytes in hex, the trailing zero ones left out.
     */
    public static String buildHevcCodecString(int profileSpace, boolean tierFlag, int profileIdc,
            int compatibilityFlags, int[] constraintBytes, int levelIdc) {
        StringBuilder builder = new StringBuilder("hvc1.");
        if (profileSpace > 0) {
            builder.append((char) ('A' + profileSpace - 1));
        }
        builder.append(profileIdc).append('.')
                .append(Integer.toHexString(Integer.reverse(compatibilityFlags)).toUpperCase())
                .append('.').append(tierFlag ? 'H' : 'L').append(levelIdc);
        int last = constraintBytes.length;
        while (last > 0 && constraintBytes[last - 1] == 0) {
            last--;
        }
        for (int i = 0; i < last; i++) {
            builder.append('.').append(Integer.toHexString(constraintBytes[i]).toUpperCase());
        }
        return builder.toString();
    }
}
