/*
 * Removes extensions by numeric id through GtcManager. parseAction reads a string under the ids
 * key, parses it as a JSON array of ints and builds an ExtActionBean only when the array is
 * non-empty. A missing key, an empty array or any parse error yields null. executeAction passes
 * the ids to GtcManager.removeExt, then forwards a non-empty follow-up id to checkSignature.
 */
package com.igexin.push.core.action2;

import apkmanager.stringen.v1.StringDecoder;

import com.getui.gtc.api.GtcManager;
import com.igexin.push.core.bean.ExtActionBean;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 删除扩展能力
 */
public final class RemoveExtAction implements PushMessageInterface {
	private static final String emptyValue = "";


    @Override
    public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
    	if (task != null && action != null) {
            ExtActionBean bean = (ExtActionBean) action;
            // A null or empty id array skips the removal, but the follow-up check below still
            // runs.
            if (bean.ids != null && bean.ids.length > 0) {
                Arrays.toString(bean.ids);
                GtcManager.getInstance().removeExt(StringDecoder._se_v1("").intern(), bean.ids);
            }
    	}
        if (!"".equals(action.getDoActionId())) {
            PushMessageHandler.getInstance();
            PushMessageHandler.checkSignature(task.getTaskId(), task.getMessageId(), action.getDoActionId());
        }
        return true;
    }

    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        String idsKey = StringDecoder._se_v1("");
        idsKey = idsKey.intern();
        if (obj.has(idsKey)) {
            try {
                String idsStr = obj.getString(idsKey);
                // The value is read as text and parsed again, so "[3,7]" yields ids {3, 7}. A
                // non-integer element makes getInt throw.
                JSONArray array = new JSONArray(idsStr);
                if (array.length() > 0) {
                    int[] ids = new int[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        ids[i] = array.getInt(i);
                    }

                    // The bean is only built after every id parses, so a partial id list is never
                    // returned.
                    ExtActionBean bean = new ExtActionBean();
                    bean.setType(StringDecoder._se_v1("").intern());
                    bean.ids = ids;
                    bean.setActionId(obj.getString(StringDecoder._se_v1("").intern()));
                    bean.setDoActionId(obj.getString(StringDecoder._se_v1("").intern()));
                    return bean;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action) {
        return ActionPrepareState.success;
    }
}
