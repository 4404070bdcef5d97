/*
 * Scheduler task that writes the whole SessionStore through the database that the PushTask base
 * holds, when process runs.
 */
package com.igexin.push.core.store;

import com.igexin.push.action.PushTask;

/** Saves the whole identity store. */
public final class SessionStore$1 extends PushTask {
    private final SessionStore store;

    public SessionStore$1(SessionStore store) {
        this.store = store;
    }

    @Override
    public final void process() {
        store.save(database);
    }
}
