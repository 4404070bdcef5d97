package com.igexin.push.core.bean;

import com.igexin.push.extension.mod.BaseActionBean;

/** Action step that removes extensions by their ids. */
public class ExtActionBean extends BaseActionBean {
    public int[] ids;
}
