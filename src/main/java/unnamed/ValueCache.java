package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The service configs that an instance of the registry holds.
 */
public class ValueCache {
    public final List<ServiceConfig> configs = new ArrayList<>();

    public ValueCache(List<ServiceConfig> initial) {
        addAll(initial);
    }

    public void addAll(List<ServiceConfig> more) {
        if (more != null) {
            configs.addAll(more);
        }
    }
}
