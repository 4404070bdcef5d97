package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

/**
 * Refreshes the trust store in the background: fetches it from the signed provider and, when it
 * comes, puts a new {@link KeyStoreHolder} over it in place of the one that
 * {@link KeyStoreLoader} holds.
 */
public class ReloadTask extends AsyncTask<Context, Integer, Boolean> {
    @Override
    protected Boolean doInBackground(Context... contexts) {
        InputStream stream = SignedResourceLoader.openResourceStream(contexts[0]);
        if (stream == null) {
            return false;
        }
        try {
            KeyStoreLoader.instance = new KeyStoreHolder(stream, "");
            return true;
        } catch (Exception e) {
            LogUtil.error(KeyStoreLoader.TAG, String.valueOf(e.getMessage()));
            return false;
        }
    }
}
