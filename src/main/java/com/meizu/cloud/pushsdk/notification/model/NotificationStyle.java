package com.meizu.cloud.pushsdk.notification.model;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Serializable;

import org.json.JSONObject;

/** How a notification looks: a base style and, within it, a layout (codes of the style enums). */
public class NotificationStyle implements Serializable {
    private int baseStyle;
    private int innerStyle;

    public static NotificationStyle parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NotificationStyle style = new NotificationStyle();
        style.baseStyle = json.optInt(Hc6046e76._se_v1("").intern());
        style.innerStyle = json.optInt(Hc6046e76._se_v1("").intern());
        return style;
    }

    public int getBaseStyle() {
        return baseStyle;
    }

    public int getInnerStyle() {
        return innerStyle;
    }
}
