/*
 * Handles a delay action. parseAction builds a DelayActionBean from a JSON object that must carry
 * three keys. executeAction turns the bean's delay, in seconds, into an absolute wall-clock time
 * and re-enables the session store. It then submits a SessionSyncTask only when that time differs
 * from the one already kept in PushConfig.delayTimestamp. prepareExecuteAction returns success
 * without checking anything.
 */
package com.igexin.push.core.action2;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.scheduler.TaskScheduler;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.bean.DelayActionBean;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.core.store.SessionSyncTask;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelayAction implements PushMessageInterface {
	public static final String emptyValue = "";


    @Override
    public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
        DelayActionBean bean = (DelayActionBean) action;
        // The delay is in seconds and the 1000L factor keeps the product in long arithmetic: a
        // delay of 30 at now = 1,000,000 ms gives 1,030,000 ms.
        long alarmTime = System.currentTimeMillis() + bean.delay
                * 1000L;
        SessionStore.getInstance().setEnabled(true);
        SessionStore store = SessionStore.getInstance();
        // Only reschedule the session sync when the target time changes
        if (PushConfig.delayTimestamp != alarmTime) {
            // The new time is recorded before the sync is submitted, so a repeated action that
            // yields the same target time skips the sync.
            PushConfig.delayTimestamp = alarmTime;
            TaskScheduler.getInstance().submitOrRun(new SessionSyncTask(store), false, true);
        }
        return true;
    }

    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        String actionIdKey = StringDecoder._se_v1("");
        actionIdKey = actionIdKey.intern();
        String doActionIdKey = StringDecoder._se_v1("");
        doActionIdKey = doActionIdKey.intern();
        String delayKey = StringDecoder._se_v1("");
        delayKey = delayKey.intern();

        try {
            // All three keys must be present; if any one is missing, no bean is built and null is
            // returned.
            if (!obj.has(doActionIdKey) || !obj.has(actionIdKey)
                    || !obj.has(delayKey)) {
                return null;
            }

            DelayActionBean base = new DelayActionBean();
            base.setType(obj.getString(StringDecoder._se_v1("").intern()));
            base.setActionId(obj.getString(actionIdKey));
            base.setDoActionId(obj.getString(doActionIdKey));
            if (obj.has(delayKey)) {
                // The delay is read as a string and parsed, so "30" gives 30. A non-numeric string
                // throws NumberFormatException, which the JSONException handler below does not
                // catch.
                base.delay = Long.valueOf(obj.getString(delayKey));
            }
            return base;
        } catch (JSONException e) {

        }
        // Reached when any JSON read above throws.
        return null;
    }

    @Override
    public final ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action) {
        return ActionPrepareState.success;
    }
}
