/*
 * Keeps key-value pairs in a doubly linked list in insertion order, with linear lookup by key.
 * Every iterator handed out is registered in a WeakHashMap of removal listeners, and remove
 * notifies each one before unlinking a node so it can move its cursor off that node. Ascending and
 * descending iterators stop at the tail or head seen when they were made, while HeadIterator
 * follows the live list and sees later appends. Iterators that callers drop can be garbage
 * collected without being unregistered.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked map whose iterators stay valid while entries are removed.
 */
public class WeakIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Both are null exactly when the map is empty; head is the eldest node and tail the newest.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Serves as a weak set, so an iterator stays registered only while something else still
     * references it.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    /**
     * Counts nodes and is changed only by append and remove.
     */
    public int size = 0;

    /**
     * Links a new node at the tail without checking for an existing key, so callers needing unique
     * keys go through putIfAbsent.
     */
    public Node<K, V> append(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        size++;
        if (tail == null) {
            tail = head = node;
        } else {
            tail.next = node;
            node.prev = tail;
            tail = node;
        }
        return node;
    }

    /**
     * When the key is present, returns the existing value and leaves it unchanged; otherwise
     * appends and returns null. A present key holding a null value also returns null.
     */
    public V putIfAbsent(K key, V v) {
        Node<K, V> entry = find(key);
        if (entry != null) {
            return entry.value;
        }
        append(key, v);
        return null;
    }

    /**
     * A missing key returns null without touching size, listeners or links.
     */
    public V remove(K key) {
        Node<K, V> entry = find(key);
        if (entry == null) {
            return null;
        }
        size--;
        // Let live iterators step past the entry before it is unlinked
        if (!listeners.isEmpty()) {
            for (RemovalListener<K, V> listener : listeners.keySet()) {
                listener.onEntryRemoved(entry);
            }
        }
        if (entry.prev != null) {
            entry.prev.next = entry.next;
        } else {
            head = entry.next;
        }
        if (entry.next != null) {
            entry.next.prev = entry.prev;
        } else {
            tail = entry.prev;
        }
        // The removed node is detached so a reference kept by a caller no longer reaches live
        // nodes.
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    /**
     * Null when the map is empty, as with eldest.
     */
    public Map.Entry<K, V> newest() {
        return tail;
    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The iterator captures head and tail now, so nodes appended afterwards fall outside it;
        // it is registered so remove can adjust it.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Runs from tail back to head, with its two ends captured in the same way.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }

    public int size() {
        return size;
    }

    /**
     * Uses a registered ascending iterator, so each call adds a short-lived weak listener.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(Hc6046e76._se_v1("").intern());
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            result.append(iterator.next().toString());
            if (iterator.hasNext()) {
                result.append(Hc6046e76._se_v1("").intern());
            }
        }
        result.append(Hc6046e76._se_v1("").intern());
        return result.toString();
    }

    /**
     * Unlike the other iterators, the result reads head lazily and follows live links.
     */
    public WeakIterableMap<K, V>.HeadIterator headIterator() {
        HeadIterator iterator = new HeadIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    public static class Node<K, V> implements Map.Entry<K, V> {

        public final K key;
        public final V value;

        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Two nodes are equal when both keys and values are equal. A null key or value in this
         * node throws NullPointerException, and other Map.Entry types are never equal to a Node.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }

            Node node = (Node) obj;

            if (!key.equals(node.key)) {
                return false;
            }
            return value.equals(node.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException(Hc6046e76._se_v1("").intern());
        }

        /**
         * Uses the same key-xor-value formula as Map.Entry, consistent with equals for non-null
         * keys and values.
         */
        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public String toString() {
            return key + Hc6046e76._se_v1("").intern() + value;
        }
    }

    public abstract static class BaseIterator<K, V> extends RemovalListener<K, V>
            implements Iterator<Map.Entry<K, V>> {
        /**
         * end is the last node to visit. It becomes null when the cursor node and end are removed
         * together, which ends the iteration.
         */
        public Node<K, V> end;
        public Node<K, V> next;

        public BaseIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.next = start;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = next;
            next = advance();
            return result;
        }

        /**
         * Returns null once the cursor reaches end, so nodes past the captured end aren't visited.
         */
        public final Node<K, V> advance() {
            if (next == end || end == null) {
                return null;
            }
            return forward(next);
        }

        @Override
        public void onEntryRemoved(Node<K, V> entry) {
            // Example with A, B, C ascending, where end is C. If next is B and B is removed,
            // advance moves next to C. If C is removed while next is A, end steps back to B. If
            // next and end are both C, both become null and hasNext turns false.
            if (end == entry && entry == next) {
                next = null;
                end = null;
            }

            if (end == entry) {
                end = backward(end);
            }

            if (next == entry) {
                next = advance();
            }
        }

        /**
         * backward steps against the iteration direction and is used only to pull end back;
         * forward gives the next node to visit.
         */
        public abstract Node<K, V> backward(Node<K, V> node);

        public abstract Node<K, V> forward(Node<K, V> node);

    }

    /**
     * Walks next links from head to tail.
     */
    public static class AscendingIterator<K, V> extends BaseIterator<K, V> {
        public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> backward(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Swaps the directions, so forward follows prev links from tail to head.
     */
    public static class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Node<K, V> forward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }
    }

    public class HeadIterator extends RemovalListener<K, V> implements
            Iterator<Map.Entry<K, V>> {

        /**
         * current is the node last returned; started true means the next call to next begins at
         * head.
         */
        public Node<K, V> current;
        public boolean started = true;

        @Override
        public void onEntryRemoved(Node<K, V> entry) {
            // If the node just returned is removed, the cursor moves to its predecessor so next
            // continues with the node after it. If that node was the head, started resets and
            // iteration restarts at the new head.
            if (entry == current) {
                current = current.prev;
                started = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (started) {
                return head != null;
            }
            // Because current.next is read live, nodes appended after this iterator was made are
            // still reached.
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (started) {
                started = false;
                current = head;
            } else {
                // Calling next past the end returns null here instead of throwing
                // NoSuchElementException.
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    /**
     * The only callback remove sends, implemented by all three iterator types.
     */
    public abstract static class RemovalListener<K, V> {
        public abstract void onEntryRemoved(Node<K, V> entry);
    }

    /**
     * Scans from head using the stored key's equals, so a search takes time linear in size and
     * returns the eldest match. A null stored key throws NullPointerException.
     */
    public Node<K, V> find(K key) {
        Node<K, V> entry = head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeakIterableMap)) {
            return false;
        }
        WeakIterableMap map = (WeakIterableMap) obj;
        // Maps are equal only with equal entries in the same order; comparing size first skips the
        // walk when the counts differ.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !(iterator1.hasNext() || iterator2.hasNext());
    }

    /**
     * Sums the entry hashes, so the result doesn't depend on order even though equals does; equal
     * maps still give equal hashes.
     */
    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }
}
