package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that are worked out from the options rather than read from them, each under its name.
 */
public final class Registry {
    private static final Map<String, Resolver> resolvers = new HashMap<>();

    public interface Resolver {
        String resolve(Config config);
    }

    public static synchronized void register(String name, Resolver resolver) {
        resolvers.put(name, resolver);
    }

    public static synchronized Map<String, Resolver> resolvers() {
        return new HashMap<>(resolvers);
    }
}
