package unnamed;

/** A result that may carry a {@link Payload}. */
public interface Result {
    Payload getPayload();
}
