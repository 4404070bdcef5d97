/*
 * Drops a task's pending message. It combines the task id and message id through
 * PushMessageHandler.combineKey and removes that key from PushConfig.pendingMessages, logging the
 * key and any failure. parseAction builds a BaseActionBean with a fixed type and the action id
 * only, and returns null if the action id is missing.
 */
package com.igexin.push.core.action2;

import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import org.json.JSONException;
import org.json.JSONObject;

import apkmanager.stringen.v1.StringDecoder;

public final class RemoveTaskAction implements PushMessageInterface {

    @Override
    public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
        PushMessageHandler.getInstance();
        String taskKey = PushMessageHandler.combineKey(task.getTaskId(), task.getMessageId());
        // String.valueOf turns a null key into "null", so the concat in the log call cannot throw
        // on it.
        String taskKeyText = String.valueOf(taskKey);
        SdkLog.log(StringDecoder._se_v1("").intern().concat(taskKeyText));
        try {
            // A failed removal is logged, and the method still returns true.
            PushConfig.pendingMessages.remove(taskKey);
        } catch (Exception e) {
            SdkLog.log(StringDecoder._se_v1("").intern() + e.toString());
        }
        return true;
    }

    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        try {
            BaseActionBean base = new BaseActionBean();
            base.setType(StringDecoder._se_v1("").intern());
            base.setActionId(obj.getString(StringDecoder._se_v1("").intern()));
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
