/*
 * Narrows a MessageV3 to the four values that the app's callbacks receive, turning its parameter
 * map into JSON text.
 */
package com.meizu.cloud.pushsdk.handler;

import org.json.JSONObject;

/** What the app is told of a notification message: its task, text and the app's own parameters as JSON. */
public class MzPushMessage {
    private String taskId;
    private String title;
    private String content;
    private String selfDefineContentString;

    public static MzPushMessage fromMessageV3(MessageV3 messageV3) {
        MzPushMessage message = new MzPushMessage();
        message.taskId = messageV3.getTaskId();
        message.title = messageV3.getTitle();
        message.content = messageV3.getContent();
        // A null map gives null, not "{}". A map {a=1} becomes {"a":"1"}.
        message.selfDefineContentString = messageV3.getParamsMap() == null ? null
                : new JSONObject(messageV3.getParamsMap()).toString();
        return message;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
