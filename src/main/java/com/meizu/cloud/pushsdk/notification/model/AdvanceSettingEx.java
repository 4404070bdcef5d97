/*
 * Reads a notification's sound title from a JSON object; parse gives null for null input, and the
 * setter lets other code set the title directly.
 */
package com.meizu.cloud.pushsdk.notification.model;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Serializable;

import org.json.JSONObject;

/** More effects of a notification: the title of its sound. */
public class AdvanceSettingEx implements Serializable {
    private String soundTitle;

    public static AdvanceSettingEx parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdvanceSettingEx setting = new AdvanceSettingEx();
        // The null fallback leaves the title null when its key is absent.
        setting.soundTitle = json.optString(Hc6046e76._se_v1("").intern(), null);
        return setting;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }
}
