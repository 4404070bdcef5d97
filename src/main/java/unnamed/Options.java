package unnamed;

/** The options of an image load. */
public final class Options {
}
