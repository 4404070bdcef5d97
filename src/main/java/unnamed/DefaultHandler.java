package unnamed;

/** The {@link Handler} used when none is set. */
public final class DefaultHandler implements Handler {
    public static final DefaultHandler INSTANCE = new DefaultHandler();

    private DefaultHandler() {
    }
}
