/*
 * Wraps a URI so that equality, hash code and text all follow the URI's own, which lets it serve
 * as a map key.
 */
package unnamed;

import java.net.URI;

/** The URL of an {@link Address}. */
public final class HttpUrl {
    private final URI uri;

    public HttpUrl(URI uri) {
        this.uri = uri;
    }

    public URI uri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpUrl && uri.equals(((HttpUrl) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
