package unnamed;

import java.util.List;

/** A named list of values. */
public interface Payload {
    String getName();

    List<Object> getValues();
}
