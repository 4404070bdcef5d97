/*
 * Holds one address list's entries sorted by ascending getTimeout, a cursor index into them,
 * failure counters and an active flag. setAddresses and clear change the list and the cursor under
 * lock. The counters, status and pendingSwitch are public fields that callers update directly.
 * save asks the connector that ConnectManager has active to persist its state.
 */
package com.igexin.push.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The state of one address list: its addresses by RTT, the one in use, and connect failures. */
public final class XfrState {
    public static final String TAG = "";
    public final Object lock = new Object();
    public final List<AddressCacheEntry> addresses = new ArrayList<>();
    /**
     * Smaller timeout sorts first, so index 0 is the fastest address; timeouts 300, 120 and 90
     * sort to 90, 120, 300.
     */
    public final Comparator<AddressCacheEntry> comparator =
            (a, b) -> Long.compare(a.getTimeout(), b.getTimeout());
    public final AtomicBoolean pendingSwitch = new AtomicBoolean(false);
    public int index;
    public int failCount;
    public long firstFailTime;
    public long lastFailTime;
    public Status status = Status.INACTIVE;

    public enum Status {
        INACTIVE(0), ACTIVE(1);

        public final int code;

        Status(int code) {
            this.code = code;
        }

        public static Status fromCode(int code) {
            // Any code other than 1 maps to INACTIVE, for example 0 or a stored -1.
            return code == ACTIVE.code ? ACTIVE : INACTIVE;
        }
    }

    public void setAddresses(List<AddressCacheEntry> list) {
        synchronized (lock) {
            addresses.clear();
            addresses.addAll(list);
            Collections.sort(addresses, comparator);
            // The cursor returns to the best address each time the list is replaced.
            index = 0;
        }
    }

    public void update(List<AddressCacheEntry> list) {
        // A null list becomes an empty one, leaving no addresses and index 0.
        setAddresses(list == null ? new ArrayList<AddressCacheEntry>() : list);
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** A connect is about to start: counts are kept, the list starts again from its best address. */
    public void clear() {
        synchronized (lock) {
            index = 0;
        }
    }

    public void save() {
        ConnectManager.getInstance().getActiveConnector().saveState();
    }
}
