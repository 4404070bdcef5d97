package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the trust store code, which may run without one at hand.
 */
public final class AppContextHolder {
    private static volatile Context context;

    public static void setContext(Context value) {
        Context app = value.getApplicationContext();
        context = app != null ? app : value;
    }

    public static Context getContext() {
        return context;
    }
}
