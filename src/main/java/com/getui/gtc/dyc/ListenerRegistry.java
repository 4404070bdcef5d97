/*
 * Holds config listeners in a copy-on-write list, where each add or remove copies the backing
 * array.
 */
package com.getui.gtc.dyc;

import com.getui.gtc.dyc.config.ConfigListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ConfigListener listener) {
        // Null is ignored, and a listener already present by equals is not added again, so
        // repeated getConfig calls with one listener keep a single entry.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ConfigListener listener) {
        listeners.remove(listener);
    }
}
