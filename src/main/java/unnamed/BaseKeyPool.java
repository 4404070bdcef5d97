package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/** A pool of keys, so that looking a size up makes no new key each time; it keeps at most 20. */
public abstract class BaseKeyPool<T extends Poolable> {
    private static final int MAX_SIZE = 20;

    private final Queue<T> keyPool = new ArrayDeque<>(MAX_SIZE);

    public abstract T create();

    public T take() {
        T result = keyPool.poll();
        return result != null ? result : create();
    }

    public void offer(T key) {
        if (keyPool.size() < MAX_SIZE) {
            keyPool.offer(key);
        }
    }
}
