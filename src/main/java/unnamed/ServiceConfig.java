package unnamed;

/**
 * A service that a {@link ServiceModule} offers to the configuration registry.
 */
public class ServiceConfig {
}
