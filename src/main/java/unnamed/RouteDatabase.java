package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** The routes that failed lately, to be tried last. */
public final class RouteDatabase {
    private final Set<Route> failedRoutes = new LinkedHashSet<>();

    public synchronized void failed(Route route) {
        failedRoutes.add(route);
    }
}
