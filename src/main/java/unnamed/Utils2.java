package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Key and mode helpers of the options.
 */
public final class Utils2 {
    /** The mode named by the first of the two values that names one; PRIMARY when none does. */
    public static Mode parseMode(String value, String fallback) {
        for (String candidate : new String[]{value, fallback}) {
            if (candidate == null) {
                continue;
            }
            for (Mode mode : Mode.values()) {
                if (mode != Mode.AUTO && mode.name().equals(candidate.trim().toUpperCase(Locale.ROOT))) {
                    return mode;
                }
            }
        }
        return Mode.PRIMARY;
    }

    /** A key without leading '/', so that "/a/b" and "a/b" are one path. */
    public static String normalizeKey(String key) {
        int start = 0;
        while (start < key.length() && key.charAt(start) == '/') {
            start++;
        }
        return key.substring(start);
    }

    public static Map<String, String> normalizeKeys(Map<String, String> values) {
        Map<String, String> normalized = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                normalized.put(normalizeKey(entry.getKey()), entry.getValue());
            }
        }
        return normalized;
    }
}
