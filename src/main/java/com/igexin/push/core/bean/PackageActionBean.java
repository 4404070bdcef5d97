package com.igexin.push.core.bean;

import com.igexin.push.extension.mod.BaseActionBean;

/** Action step that goes on to one of two steps, as a package is installed or not. */
public class PackageActionBean extends BaseActionBean {
    public String packageName;
    public String installedAction;
    public String notInstalledAction;
}
