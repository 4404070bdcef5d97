/*
 * Adapts a Handler into an Executor that posts each task to the handler's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Executors over Android threads. */
public final class Executors2 {
    private Executors2() {
    }

    public static Executor handlerExecutor(Handler handler) {
        return handler::post;
    }
}
