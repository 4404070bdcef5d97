package unnamed;

/** A source of captured image bundles. */
public interface ImageBundleSource {
}
