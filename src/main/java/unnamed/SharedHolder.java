/*
 * Holds one ConfigValue, created at class initialization and shared by every caller.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

public final class SharedHolder {
    public static final ConfigValue shared = new ConfigValue(Hc6046e76._se_v1("").intern());
}
