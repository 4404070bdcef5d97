package com.igexin.push.core.store;

import com.igexin.push.action.PushTask;
import com.igexin.push.core.PushConfig;

/** Saves the time until which a delay action pauses the push. */
public final class SessionSyncTask extends PushTask {
    public SessionSyncTask(SessionStore store) {
    }

    @Override
    public final void process() {
        SessionStore.saveString(database, SessionStore.KEY_DELAY, String.valueOf(PushConfig.delayTimestamp));
    }
}
