package com.igexin.sdk.message;

import java.io.Serializable;

/** A feedback that the server reported for one of the app's messages. */
public class FeedbackCmdMessage implements Serializable {
    private final String taskId;
    private final String messageId;
    private final String actionId;
    private final long timeStamp;
    private final int action;

    public FeedbackCmdMessage(String taskId, String messageId, String actionId, long timeStamp, int action) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.actionId = actionId;
        this.timeStamp = timeStamp;
        this.action = action;
    }
}
