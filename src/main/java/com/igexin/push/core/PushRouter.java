package com.igexin.push.core;

import android.content.Intent;

import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.feedback.FeedbackHandler;
import com.igexin.push.extension.mod.PushTaskBean;
import com.igexin.sdk.main.FeedbackImpl;

import org.json.JSONObject;

/** Moves a push message's action chain on, and routes the clicks and restarts of the service. */
public class PushRouter {
    private static final PushRouter INSTANCE = new PushRouter();

    public static PushRouter getInstance() {
        return INSTANCE;
    }

    /** Marks the step done for the message under way and reports it to the server. */
    public boolean checkSignature(String taskId, String messageId, String actionId) {
        PushTaskBean task = PushConfig.taskMap.get(PushMessageHandler.combineKey(taskId, messageId));
        if (task == null) {
            task = new PushTaskBean();
            task.setTaskId(taskId);
            task.setMessageId(messageId);
            task.setAppid(PushConfig.appId);
        }
        try {
            task.setCurrentActionid(Integer.parseInt(actionId));
        } catch (NumberFormatException e) {
            // a named step
        }
        return FeedbackImpl.getInstance().feedbackMessageAction(task, actionId);
    }

    public boolean feedbackTask(JSONObject params, PushTaskBean task) {
        return FeedbackImpl.getInstance().feedbackMultiBrandMessageAction(params, task.getTaskId());
    }

    /** A notification was clicked. */
    public void handleIntent(Intent intent) {
        FeedbackHandler.handleFeedbackIntent(intent);
    }

    /** The push is on but the service is not connected. */
    public boolean shouldRestart() {
        return PushConfig.pushTurnedOn && !PushConfig.online;
    }

    public void restart() {
        PushConfig.connectStarted = false;
        PushMessageHandler.initPushRequests();
    }
}
