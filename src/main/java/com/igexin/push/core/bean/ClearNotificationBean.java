package com.igexin.push.core.bean;

import com.igexin.push.extension.mod.BaseActionBean;

/** Action step that clears the notification of a task, or all of them. */
public class ClearNotificationBean extends BaseActionBean {
    public String taskId;
    public boolean clearAll;
}
