package unnamed;

/**
 * Settings read from system properties, with a default when unset. In the calls with a mask, bit 1
 * of the mask takes the given minimum, bit 2 ({@code 4}) a minimum of 1, bit 3 ({@code 8}) no maximum.
 */
public final class SystemProps {
    private SystemProps() {
    }

    public static int availableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static long longProperty(String name, long defaultValue, long min, long max, int mask, Object marker) {
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Long.MAX_VALUE;
        }
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException(name, e);
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException(name);
        }
        return parsed;
    }

    public static int intProperty(String name, int defaultValue, int min, int max, int mask, Object marker) {
        return (int) longProperty(name, defaultValue, min, (mask & 8) != 0 ? Integer.MAX_VALUE : max,
                mask & ~8, marker);
    }
}
