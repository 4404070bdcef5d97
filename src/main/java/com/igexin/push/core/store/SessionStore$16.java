/*
 * Task that stores the session id under KEY_SESSION; unlike the time-saving tasks, the value is
 * fixed when the task is constructed.
 */
package com.igexin.push.core.store;

import com.igexin.push.action.PushTask;

/** Saves a new session id. */
public final class SessionStore$16 extends PushTask {
    private final String session;

    public SessionStore$16(SessionStore store, String session) {
        this.session = session;
    }

    @Override
    public final void process() {
        SessionStore.saveString(database, SessionStore.KEY_SESSION, session);
    }
}
