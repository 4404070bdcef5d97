package com.igexin.push.core.bean;

import com.igexin.push.extension.mod.BaseActionBean;

/** Action step with nothing but its ids. */
public class SimpleActionBean extends BaseActionBean {
}
