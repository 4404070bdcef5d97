/*
 * A BaseActionBean subclass carrying the settings of one action as public fields, with starting
 * values set in an instance initializer. Only setLevel adds logic: it clamps out-of-range levels
 * to the default 3. The other accessors are private and plain. Fields not named in the initializer
 * (done, taskId, requestId, payload, retryCount) keep Java defaults of false, null or 0.
 */
package com.igexin.push.core.bean;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.extension.mod.BaseActionBean;

public final class ActionSettings extends BaseActionBean {
    public String actionTag;
    public boolean active;
    public String category;
    public int count;
    public String data;
    public int delay;
    public String doActionTag;
    public boolean done;
    public boolean enabled;
    public String extra;
    public boolean flagged;
    public String groupId;
    public String label;
    public int level;
    public String message;
    public int mode;
    public boolean persistent;
    public int priority;
    public String subtitle;
    public String title;
    public int subType;
    public boolean visible;

    public String taskId;
    public String requestId;
    public String payload;

    public int retryCount;
    public boolean repeatable;
    public int interval;

    {
        // The three visibility flags start true, so a fresh instance is enabled, visible and
        // active unless a caller clears them.
        enabled = true;
        visible = true;
        active = true;

        // The explicit null, 0 and false assignments in this block equal the Java defaults already
        // in place, so they leave the starting state unchanged.
        groupId = null;
        category = null;
        priority = 0;
        actionTag = Hc6046e76._se_v1("").intern();
        // doActionTag starts as the same string as actionTag; the two have separate setters, so
        // changing one later does not change the other.
        doActionTag = actionTag;
        // Default level 3 matches the fallback that setLevel uses for out-of-range values, so a
        // fresh instance and one given a rejected level hold the same level.
        level = 3;
        subType = 0;
        // extra starts as an empty string, unlike title, data, label and message, so getExtra
        // returns non-null on a fresh instance.
        extra = "";
        mode = 1;
        data = null;
        flagged = false;
        title = null;
        subtitle = null;
        count =0;

        label = null;
        message = null;

        persistent = true;

        repeatable = true;

        delay = 0;
        interval = 0;
    }

    /**
     * The private getters and setters below mirror the public fields one to one with no checks;
     * code outside the class reads and writes the fields directly.
     */
    private boolean isActive() {
        return active;
    }

    private int getSubType() {
        return subType;
    }

    private String getExtra() {
        return extra;
    }

    private void setActionTag(String actionTag) {
        this.actionTag = actionTag;
    }

    private void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    private boolean isDone() {
        return done;
    }

    /**
     * done only goes from false to true here; no shown method sets it back to false.
     */
    private void markDone() {
        done = true;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setDoActionTag(String doActionTag) {
        this.doActionTag = doActionTag;
    }

    private void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    private String getActionTag() {
        return actionTag;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private void setData(String data) {
        this.data = data;
    }

    private void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    private String getDoActionTag() {
        return doActionTag;
    }

    private void setInterval(int interval) {
        this.interval = interval;
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private int getLevel() {
        return level;
    }

    private void setDelay(int delay) {
        this.delay = delay;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
    }

    private int getMode() {
        return mode;
    }

    private void setPriority(int priority) {
        this.priority = priority;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    private String getData() {
        return data;
    }

    private void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    private void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    private void setSubType(int subType) {
        this.subType = subType;
    }

    private void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private boolean isFlagged() {
        return flagged;
    }

    private String getSubtitle() {
        return subtitle;
    }

    private void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private int getCount() {
        return count;
    }

    private void setCategory(String category) {
        this.category = category;
    }

    private String getMessage() {
        return message;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    private void setPayload(String payload) {
        this.payload = payload;
    }

    private boolean isRepeatable() {
        return repeatable;
    }

    private int getInterval() {
        return interval;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }

    private String getTitle() {
        return title;
    }

    private String getTaskId() {
        return taskId;
    }

    private String getRequestId() {
        return requestId;
    }

    private String getGroupId() {
        return groupId;
    }

    private String getCategory() {
        return category;
    }

    private String getLabel() {
        return label;
    }

    private boolean isPersistent() {
        return persistent;
    }

    private int getDelay() {
        return delay;
    }

    private int getPriority() {
        return priority;
    }

    private String getPayload() {
        return payload;
    }

    private int getRetryCount() {
        return retryCount;
    }

    private boolean isEnabled() {
        return enabled;
    }

    private boolean isVisible() {
        return visible;
    }

    /**
     * This is the class's only public method; writing the public level field directly bypasses
     * this range check. Example: setLevel(4) stores 4, while setLevel(5) and setLevel(-1) both
     * store 3.
     */
    public final void setLevel(int level) {
        // Levels outside 0..4 fall back to 3
    	if (level > 4 || level < 0) {
            this.level = 3;
            return;
        }
        this.level = level;
    }


}
