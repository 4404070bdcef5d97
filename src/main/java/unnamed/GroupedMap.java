package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Values grouped by key, the groups in the order of use: a group that is asked for moves to the front,
 * a new group goes to the back, and {@link #removeLast()} takes from the group used least recently.
 * A key that is already present goes back to its pool.
 */
public final class GroupedMap<K extends Poolable, V> {
    private final LinkedList<K> order = new LinkedList<>();
    private final Map<K, List<V>> groups = new HashMap<>();

    public void put(K key, V value) {
        List<V> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
            order.addLast(key);
        } else {
            key.offer();
        }
        group.add(value);
    }

    public V get(K key) {
        List<V> group = groups.get(key);
        K stored = key;
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        } else {
            stored = order.remove(order.indexOf(key));
            key.offer();
        }
        order.addFirst(stored);
        return group.isEmpty() ? null : group.remove(group.size() - 1);
    }

    public V removeLast() {
        while (!order.isEmpty()) {
            K key = order.getLast();
            List<V> group = groups.get(key);
            if (!group.isEmpty()) {
                return group.remove(group.size() - 1);
            }
            order.removeLast();
            groups.remove(key);
            key.offer();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (K key : order) {
            builder.append(key).append(':').append(groups.get(key).size()).append(' ');
        }
        return builder.toString().trim();
    }
}
