/*
 * Reads from a JSON object one flag telling whether a message should light up a dark screen. A
 * null object gives null, and a missing key reads as false.
 */
package com.meizu.cloud.pushsdk.notification.model;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Serializable;

import org.json.JSONObject;

/** Whether the message is to light up a dark screen. */
public class BrightRemindSetting implements Serializable {
    private boolean isBrightRemind;

    public static BrightRemindSetting parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        BrightRemindSetting setting = new BrightRemindSetting();
        setting.isBrightRemind = json.optBoolean(Hc6046e76._se_v1("").intern());
        return setting;
    }

    public boolean getIsBrightRemind() {
        return isBrightRemind;
    }
}
