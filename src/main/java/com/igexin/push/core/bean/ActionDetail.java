/*
 * A BaseActionBean subclass holding five string fields for one action entry; four are public and
 * read or written directly, while the private accessors wrap the same fields without adding
 * checks.
 */
package com.igexin.push.core.bean;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.extension.mod.BaseActionBean;

public final class ActionDetail extends BaseActionBean {
    private String key;
    public String name;
    public String tag;
    public String value;
    public String content;

    {
        // The instance initializer gives value, name and tag empty strings and content a fixed
        // string, so all four start non-null; key is not set here and stays null until setKey.
        value = "";
        name = "";
        tag = "";
        content = Hc6046e76._se_v1("").intern();
    }

    private String getKey() {
        return key;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getTag() {
        return tag;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    private String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

}
