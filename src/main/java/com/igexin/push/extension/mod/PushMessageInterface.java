package com.igexin.push.extension.mod;

import org.json.JSONObject;

/** One kind of action-chain step: reads its JSON, then runs it for a push message. */
public interface PushMessageInterface {

    enum ActionPrepareState {
        success
    }

    boolean executeAction(PushTaskBean task, BaseActionBean action);

    BaseActionBean parseAction(JSONObject obj);

    ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action);
}
