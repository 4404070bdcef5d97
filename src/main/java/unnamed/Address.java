package unnamed;

import java.net.ProxySelector;

/** Where connections go: the origin server's URL and the proxy selector that picks the way there. */
public final class Address {
    private final HttpUrl url;
    private final ProxySelector proxySelector;

    public Address(HttpUrl url, ProxySelector proxySelector) {
        this.url = url;
        this.proxySelector = proxySelector;
    }

    public HttpUrl url() {
        return url;
    }

    public ProxySelector proxySelector() {
        return proxySelector;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Address && url.equals(((Address) o).url)
                && proxySelector.equals(((Address) o).proxySelector);
    }

    @Override
    public int hashCode() {
        return 31 * url.hashCode() + proxySelector.hashCode();
    }
}
