package unnamed;

/** Where {@link AudioRouteController} reports what it finds. */
public interface EventReporter {
    void log(String tag, String message);
}
