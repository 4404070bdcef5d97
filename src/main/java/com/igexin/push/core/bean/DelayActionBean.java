package com.igexin.push.core.bean;

import com.igexin.push.extension.mod.BaseActionBean;

/** Action step that pauses the push for a number of seconds. */
public class DelayActionBean extends BaseActionBean {
    public long delay;
}
