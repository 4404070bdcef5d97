package unnamed;

/** The registry that builds model loaders. */
public final class ModelLoaderRegistry {
}
