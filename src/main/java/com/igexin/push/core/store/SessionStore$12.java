/*
 * Task that stores PushConfig.lastUploadTime as a decimal string under KEY_LAST_UPLOAD; the value
 * is read when process runs, not when the task is created.
 */
package com.igexin.push.core.store;

import com.igexin.push.action.PushTask;
import com.igexin.push.core.PushConfig;

/** Saves the time of the last app-list upload. */
public final class SessionStore$12 extends PushTask {
    public SessionStore$12(SessionStore store) {
    }

    @Override
    public final void process() {
        SessionStore.saveString(database, SessionStore.KEY_LAST_UPLOAD, String.valueOf(PushConfig.lastUploadTime));
    }
}
