package unnamed;

/**
 * A named instance of the configuration registry, made over one set of options.
 */
public abstract class AbstractInstance {
    public abstract Config getOptions();
}
