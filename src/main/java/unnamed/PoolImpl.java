package unnamed;

/** A {@link Pool} of one size class: 0 small buffers, 1 large ones. */
public final class PoolImpl implements Pool {
    public final int sizeClass;

    public PoolImpl(int sizeClass) {
        this.sizeClass = sizeClass;
    }
}
