package unnamed;

/** The Android SDK level that {@link AudioRouteController} chooses its calls by. */
public interface SdkVersionProvider {
    int getSdkInt();
}
