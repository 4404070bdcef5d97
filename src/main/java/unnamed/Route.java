package unnamed;

import java.net.Proxy;

/** One way to an {@link Address}: directly or through a proxy. */
public final class Route {
    private final Address address;
    private final Proxy proxy;

    public Route(Address address, Proxy proxy) {
        this.address = address;
        this.proxy = proxy;
    }

    public Address address() {
        return address;
    }

    public Proxy proxy() {
        return proxy;
    }
}
