/*
 * Writes to the Android log through one shared instance: plain messages at info level, and
 * messages with a throwable at error level.
 */
package unnamed;

import android.util.Log;

/**
 * Log of {@link ComponentVerifier}.
 */
public final class VerifyLog {
    public static final VerifyLog INSTANCE = new VerifyLog();

    public void log(String tag, String message) {
        Log.i(tag, message);
    }

    public void logWithThrowable(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
