package unnamed;

/**
 * A named value shared across the app.
 */
public final class ConfigValue {
    public final String name;

    public ConfigValue(String name) {
        this.name = name;
    }
}
