/*
 * Fans update events out to listeners held by one static Dispatcher, whose listener list is
 * guarded by its own lock. The singleton's notify methods tag each intent with an int code (status
 * 0, progress 1, cancelled 2) and call dispatch. dispatch runs each listener's onEvent in
 * registration order, on the caller's thread. Callers register and unregister listeners through
 * getDispatcher().
 */
package com.huawei.updatesdk.events;

import apkmanager.stringen.v1.Hc6046e76;
import com.huawei.updatesdk.logging.UpdateLog;
import com.huawei.updatesdk.intent.SafeIntent2;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper to send update events to listeners
 */
public final class EventDispatcher {
    private static EventDispatcher instance = new EventDispatcher();

    private static Dispatcher dispatcher = new Dispatcher() {
        private final List<Listener> listeners = new ArrayList<>();

        @Override
        public void dispatch(int eventType, SafeIntent2 intent) {
            // Listeners run while the lock is held, so other threads adding or removing listeners
            // wait until every listener has returned.
            synchronized (listeners) {
                for (Listener item : listeners) {
                    item.onEvent(eventType, intent);
                }
            }
        }

        @Override
        public void addListener(Listener listener) {
            synchronized (listeners) {
                // Null and already-registered listeners are ignored, so one listener is called at
                // most once per event.
                if (listener == null || listeners.contains(listener)) {
                    return;
                }
                try {
                    listeners.add(listener);
                } catch (UnsupportedOperationException e) {
                    UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                } catch (ClassCastException e) {
                    UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                } catch (IllegalArgumentException e) {
                    UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                }
            }
        }

        @Override
        public void removeListener(Listener listener) {
            synchronized (listeners) {
                try {
                    // Removing a listener that was never added leaves the list unchanged.
                    listeners.remove(listener);
                } catch (UnsupportedOperationException e) {
                    UpdateLog.logError(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                }
            }
        }
    };

    private EventDispatcher() {

    }

    public static Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void notifyProgress(SafeIntent2 intent) {
        dispatcher.dispatch(1, intent);
    }

    public void notifyStatus(SafeIntent2 intent) {
        dispatcher.dispatch(0, intent);
    }

    public void notifyCancelled(SafeIntent2 intent) {
        dispatcher.dispatch(2, intent);
    }
}
