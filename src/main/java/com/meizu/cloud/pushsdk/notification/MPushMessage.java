/*
 * A serializable holder for the older message form. Its fields have no setters, only getters.
 * MessageV3's second parse copies every field except the task id.
 */
package com.meizu.cloud.pushsdk.notification;

import java.io.Serializable;
import java.util.Map;

/** A message of the older form, as the push service sends it serialized in an intent. */
public class MPushMessage implements Serializable {
    private String taskId;
    private String title;
    private String content;
    private int clickType;
    private String activity;
    private String webUrl;
    /**
     * May be null; MessageV3.parse checks it before copying.
     */
    private Map<String, String> params;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getClickType() {
        return clickType;
    }

    public String getActivity() {
        return activity;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
