package unnamed;

import android.util.Log;

/** Platform services of {@link ConnectionPool}: reporting a connection that was leaked, where it was made. */
public final class Platform {
    private static final Platform PLATFORM = new Platform();

    private Platform() {
    }

    public static Platform get() {
        return PLATFORM;
    }

    public void logCloseableLeak(String message, Object stackTrace) {
        Log.w(ConnectionPool.class.getSimpleName(), message,
                stackTrace instanceof Throwable ? (Throwable) stackTrace : null);
    }
}
