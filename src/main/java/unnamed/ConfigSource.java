package unnamed;

/**
 * Where the options' values are read from.
 */
public interface ConfigSource {
    String getString(String key, String defaultValue);
}
