package unnamed;

/** Builds a {@link ModelLoader}. */
public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> build(ModelLoaderRegistry registry);
}
