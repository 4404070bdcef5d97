package unnamed;

/** Takes a value that the caller knows is set where the type allows null. */
public final class Nullness {
    private Nullness() {
    }

    public static <T> T assumeNonNull(T value) {
        return value;
    }
}
