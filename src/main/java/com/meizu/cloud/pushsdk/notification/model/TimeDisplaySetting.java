/*
 * Reads a notification's display window from a JSON object: a flag saying whether the window
 * applies, and start and end times kept as text.
 */
package com.meizu.cloud.pushsdk.notification.model;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Serializable;

import org.json.JSONObject;

/** A window, in epoch milliseconds as text, outside which the notification is not shown. */
public class TimeDisplaySetting implements Serializable {
    private boolean timeDisplay;
    private String startShowTime;
    private String endShowTime;

    public static TimeDisplaySetting parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        TimeDisplaySetting setting = new TimeDisplaySetting();
        // The flag reads false when its key is absent. The start and end stay null when theirs are
        // absent, so code that parses them as numbers has to handle null first.
        setting.timeDisplay = json.optBoolean(Hc6046e76._se_v1("").intern());
        setting.startShowTime = json.optString(Hc6046e76._se_v1("").intern(), null);
        setting.endShowTime = json.optString(Hc6046e76._se_v1("").intern(), null);
        return setting;
    }

    public boolean isTimeDisplay() {
        return timeDisplay;
    }

    public String getStartShowTime() {
        return startShowTime;
    }

    public String getEndShowTime() {
        return endShowTime;
    }
}
