/*
 * Thread and socket helpers: a thread factory that gives each new thread one fixed name and a
 * daemon flag, and a socket close that IoUtils2 carries out quietly.
 */
package unnamed;

import java.net.Socket;
import java.util.concurrent.ThreadFactory;

/** Thread and socket helpers of {@link ConnectionPool}. */
public final class Util {
    private Util() {
    }

    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        // Every thread from this factory has the same name; daemon threads do not keep the JVM
        // running.
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(daemon);
            return thread;
        };
    }

    public static void closeQuietly(Socket socket) {
        IoUtils2.closeQuietly(socket);
    }
}
