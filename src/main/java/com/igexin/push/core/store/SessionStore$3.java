/*
 * Task that stores PushConfig.lastBiUploadTime as a decimal string under KEY_LAST_BI_UPLOAD, read
 * when process runs.
 */
package com.igexin.push.core.store;

import com.igexin.push.action.PushTask;
import com.igexin.push.core.PushConfig;

/** Saves the time of the last BI upload. */
public final class SessionStore$3 extends PushTask {
    public SessionStore$3(SessionStore store) {
    }

    @Override
    public final void process() {
        SessionStore.saveString(database, SessionStore.KEY_LAST_BI_UPLOAD, String.valueOf(PushConfig.lastBiUploadTime));
    }
}
