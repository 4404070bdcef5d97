package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ThreadFactory;

/** Thread and socket helpers of {@link ConnectionPool}. */
public final class Util {
    private Util() {
    }

    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(daemon);
            return thread;
        };
    }

    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
