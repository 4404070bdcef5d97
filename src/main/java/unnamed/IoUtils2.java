/*
 * Closes streams and deletes files, turning failures into log entries instead of exceptions; both
 * stream helpers route through closeQuietly.
 */
package unnamed;

import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils2 {
    /**
     * A null argument is ignored, and only IOException from close is caught and logged, so other
     * runtime exceptions still reach the caller.
     */
    public static void closeQuietly(Closeable $this$closeQuietly) {
        if ($this$closeQuietly != null) {
            try {
                $this$closeQuietly.close();
            } catch (IOException ex) {
                Log.e(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
            }
        }

    }

    public static void closeInputStream(InputStream inputStream) {
        closeQuietly((Closeable) inputStream);
    }

    public static void closeOutputStream(OutputStream outputStream) {
        closeQuietly((Closeable) outputStream);
    }

    /**
     * Does nothing for a null or absent file; a failed delete is only logged, so callers cannot
     * tell it from success.
     */
    public static void deleteIfExists(File file) {
        if (file != null && file.exists()) {
            boolean deleted = file.delete();
            if (!deleted) {
                Log.e(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern());
            }
        }
    }
}
