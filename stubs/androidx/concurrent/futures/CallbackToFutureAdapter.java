// Stand-in for androidx.concurrent:concurrent-futures' CallbackToFutureAdapter (served on Google's
// Maven only; names as the app's shrunk copy has them): a future whose completer the resolver is given.
// Hands on to Guava's SettableFuture.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    /** The completer: sets the value of its future. */
    public static final class a<T> {
        final SettableFuture<T> future = SettableFuture.create();

        public boolean c(T value) {
            return future.set(value);
        }
    }

    /** The resolver: given the completer, it returns a tag for the future. */
    public interface b<T> {
        Object a(a<T> completer) throws Exception;
    }

    public static <T> ListenableFuture<T> a(b<T> resolver) {
        a<T> completer = new a<>();
        try {
            resolver.a(completer);
        } catch (Exception e) {
            completer.future.setException(e);
        }
        return completer.future;
    }
}
