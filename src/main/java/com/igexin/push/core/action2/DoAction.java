/*
 * Forwards a follow-up step. parseAction puts the action id and follow-up id into a
 * SimpleActionBean with a fixed type. executeAction passes a non-empty follow-up id, together with
 * the task and message ids, to PushMessageHandler.checkSignature, and it always returns true.
 */
package com.igexin.push.core.action2;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.bean.SimpleActionBean;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoAction implements PushMessageInterface {

    @Override
    public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
        // A null task or action is treated as handled, so nothing is forwarded and the caller
        // still sees success.
        if (task == null || action == null) {
            return true;
        }
        if (!TextUtils.isEmpty(action.getDoActionId())) {
            PushMessageHandler.getInstance();
            PushMessageHandler.checkSignature(task.getTaskId(), task.getMessageId(), action.getDoActionId());
        }
        return true;
    }

    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        try {
            SimpleActionBean base = new SimpleActionBean();
            base.setType(StringDecoder._se_v1("").intern());
            base.setActionId(obj.getString(StringDecoder._se_v1("").intern()));
            // getString throws when either key is absent, so parseAction then returns null instead
            // of a partly filled bean.
            base.setDoActionId(obj.getString(StringDecoder._se_v1("").intern()));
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
