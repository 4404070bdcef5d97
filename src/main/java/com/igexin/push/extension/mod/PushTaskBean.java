package com.igexin.push.extension.mod;

import java.util.ArrayList;
import java.util.List;

/** A push message under way: its ids and the action chain that it runs. */
public class PushTaskBean {
    private String taskId;
    private String messageId;
    private String appid;
    private String id;
    private int currentActionid;
    private int perActionid;
    private boolean stop;
    private final List<BaseActionBean> actionChains = new ArrayList<>();

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The step now running; the one before it becomes the previous step. */
    public void setCurrentActionid(int currentActionid) {
        this.perActionid = this.currentActionid;
        this.currentActionid = currentActionid;
    }

    public int getPerActionid() {
        return perActionid;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /** The step of the chain with this action id, or null. */
    public BaseActionBean getBaseAction(String actionId) {
        for (BaseActionBean action : actionChains) {
            if (actionId != null && actionId.equals(action.getActionId())) {
                return action;
            }
        }
        return null;
    }
}
