/*
 * Adapts a primitive long iterator to the generic Iterator interface by boxing each nextLong
 * result in next; removal is always unsupported.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class LongIterator implements Iterator, KMappedMarker {
    public abstract long nextLong();

    @Override
    public Object next() {
        return Long.valueOf(nextLong());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(Hc6046e76._se_v1("").intern());
    }
}
