package unnamed;

import android.util.Log;

/** Log helper of the Huawei SSL copies. */
public final class Logger3 {
    private Logger3() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
