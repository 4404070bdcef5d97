/*
 * Disables the session store, then forwards a non-empty follow-up id, with the task and message
 * ids, to checkSignature. parseAction builds a plain BaseActionBean whose type is read from the
 * JSON. A missing action id or follow-up key gives null.
 */
package com.igexin.push.core.action2;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.store.SessionStore;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushSwitchAction implements PushMessageInterface {


    public static final String emptyValue = "";

    @Override
    public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
    	// This runs before the follow-up check, so the store is disabled even when no follow-up id
    	// is set. DelayAction sets the same flag back to true.
    	SessionStore.getInstance().setEnabled(false);

        // A bean from parseAction always has this id set, because getString returns a value or
        // throws.
        if (!action.getDoActionId().equals("")) {
            PushMessageHandler.getInstance();
            PushMessageHandler.checkSignature(task.getTaskId(), task.getMessageId(), action.getDoActionId());
        }

        return true;
    }

    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        String actionIdKey = StringDecoder._se_v1("");
        actionIdKey = actionIdKey.intern();
        String doActionIdKey = StringDecoder._se_v1("");
        doActionIdKey = doActionIdKey.intern();
        try {
            if (!obj.has(doActionIdKey) || !obj.has(actionIdKey)) {
                return null;
            }
            BaseActionBean base = new BaseActionBean();
            // The type key is not part of the presence check above. If it is absent, getString
            // throws and null is returned.
            base.setType(obj.getString(StringDecoder._se_v1("").intern()));
            base.setActionId(obj.getString(actionIdKey));
            base.setDoActionId(obj.getString(doActionIdKey));
            return base;
        } catch (JSONException e) {

        }
        return null;
    }

    @Override
    public final ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action) {
        return ActionPrepareState.success;
    }
}
