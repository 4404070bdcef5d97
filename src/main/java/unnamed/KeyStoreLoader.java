/*
 * Lazily builds one process-wide KeyStoreHolder from a cached stream, falling back to a bundled
 * asset when no cached stream exists. Once the holder is built, it starts a ReloadTask in the
 * background. Every call also stores the context in AppContextHolder and logs how long the call
 * took.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Objects;

public class KeyStoreLoader {

    public static final String TAG = "";

    /**
     * Volatile so that a thread skipping the lock still sees a fully built holder.
     */
    public static volatile KeyStoreHolder instance;

    @SuppressLint("NewApi")
    public static KeyStoreHolder getKeyStore(Context context) throws CertificateException,
            NoSuchAlgorithmException, KeyStoreException, IOException {
        long start = System.currentTimeMillis();
        Objects.requireNonNull(context, Hc6046e76._se_v1("").intern());
        // Runs on every call, before the instance check, so the stored context is replaced even
        // when the holder already exists.
        AppContextHolder.setContext(context);
        // Double-checked lazy creation of the shared instance
        if (instance == null) {
            synchronized (KeyStoreLoader.class) {
                if (instance == null) {
                    InputStream stream = SignedResourceLoader.openCachedStream(context);
                    if (stream == null) {
                        // Fall back to the bundled asset
                        LogUtil.info(TAG, Hc6046e76._se_v1("").intern());
                        stream = context.getAssets().open(Hc6046e76._se_v1("").intern());
                    } else {
                        LogUtil.info(TAG, Hc6046e76._se_v1("").intern());
                    }
                    // If opening the asset or building the holder throws, instance stays null and
                    // the next call tries again.
                    instance = new KeyStoreHolder(stream, "");
                    // The reload starts only when the holder is first built, and getKeyStore
                    // returns without waiting for it.
                    new ReloadTask().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, context);
                }
            }
        }

        LogUtil.debug(TAG, Hc6046e76._se_v1("").intern() + (System.currentTimeMillis() - start) + Hc6046e76._se_v1("").intern());

        return instance;
    }

}
