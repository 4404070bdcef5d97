package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Names of the library modules that have been loaded, each registered once by its own class.
 */
public final class ModuleRegistry {
    private static final Set<String> modules = new LinkedHashSet<>();

    public static synchronized void register(String name) {
        modules.add(name);
    }
}
