package unnamed;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A connection over one route. It carries at most {@code allocationLimit} streams at once (more than
 * one only when multiplexed); the streams are held weakly, so that a leaked one can be found.
 */
public final class RealConnection {
    public final List<Reference<StreamAllocation>> allocations = new ArrayList<>();
    public boolean noNewStreams;
    public long idleAtNanos = Long.MAX_VALUE;

    private final Route route;
    private final Socket socket;
    private final int allocationLimit;

    public RealConnection(Route route, Socket socket, int allocationLimit) {
        this.route = route;
        this.socket = socket;
        this.allocationLimit = allocationLimit;
    }

    public Route route() {
        return route;
    }

    public Socket socket() {
        return socket;
    }

    public boolean isMultiplexed() {
        return allocationLimit > 1;
    }

    /** Whether a new stream to the address may use this connection. */
    public boolean isEligible(Address address, List<Route> routes) {
        return allocations.size() < allocationLimit && !noNewStreams && route.address().equals(address);
    }
}
