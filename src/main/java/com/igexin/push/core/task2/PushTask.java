package com.igexin.push.core.task2;

/** A push task that waits for its activity to show it. */
public class PushTask {
    private final Long taskId;

    public PushTask(Long taskId) {
        this.taskId = taskId;
    }

    public Long getTaskId() {
        return taskId;
    }
}
