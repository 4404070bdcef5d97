package unnamed;

/** A pool of byte arrays that image decoding borrows from; {@link OrientationParser} borrows none. */
public interface ArrayPool {
}
