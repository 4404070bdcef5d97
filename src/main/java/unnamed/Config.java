package unnamed;

/**
 * A set of options: the key that names it, its mode and its values.
 */
public interface Config {
    String getKey();

    Mode getMode();

    String getValue(String name);
}
