/*
 * Reads two switches from the value object of an answer: one for notification messages and one for
 * pass-through messages.
 */
package com.meizu.cloud.pushsdk.platform.message;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONObject;

/** Whether notification messages and pass-through messages are switched on for the app. */
public class PushSwitchStatus extends BasicPushStatus {
    private boolean switchNotificationMessage;
    private boolean switchThroughMessage;

    public PushSwitchStatus() {
    }

    public PushSwitchStatus(String json) {
        super(json);
    }

    @Override
    protected void parseValue(JSONObject value) {
        // A missing key reads as false, so an answer without a value object reports both switches
        // off.
        switchNotificationMessage = value.optBoolean(Hc6046e76._se_v1("").intern());
        switchThroughMessage = value.optBoolean(Hc6046e76._se_v1("").intern());
    }

    public boolean isSwitchNotificationMessage() {
        return switchNotificationMessage;
    }

    public boolean isSwitchThroughMessage() {
        return switchThroughMessage;
    }
}
