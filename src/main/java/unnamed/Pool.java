package unnamed;

/** A pool of buffers. */
public interface Pool {
}
