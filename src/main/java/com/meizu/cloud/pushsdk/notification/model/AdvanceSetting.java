/*
 * Reads a notification's effects from a JSON object: parse builds a setting whose NotifyType holds
 * three flags for sound, lights and vibration, all taken from one nested object. Both classes are
 * Serializable, so the flags travel with the setting when it is serialized.
 */
package com.meizu.cloud.pushsdk.notification.model;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.Serializable;

import org.json.JSONObject;

/** The effects a notification comes with. */
public class AdvanceSetting implements Serializable {
    /**
     * Starts as a fresh NotifyType with every flag false, so getNotifyType never returns null,
     * even when the JSON has no nested object.
     */
    private NotifyType notifyType = new NotifyType();

    public static AdvanceSetting parse(JSONObject json) {
        if (json == null) {
            // A null input gives null, not a setting with all flags off, so callers have to check
            // for it.
            return null;
        }
        AdvanceSetting setting = new AdvanceSetting();
        JSONObject type = json.optJSONObject(Hc6046e76._se_v1("").intern());
        // When the nested object is missing, all three flags stay false. optBoolean also gives
        // false for a missing key or for one that cannot be read as a boolean.
        if (type != null) {
            setting.notifyType.setSound(type.optBoolean(Hc6046e76._se_v1("").intern()));
            setting.notifyType.setLights(type.optBoolean(Hc6046e76._se_v1("").intern()));
            setting.notifyType.setVibrate(type.optBoolean(Hc6046e76._se_v1("").intern()));
        }
        return setting;
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    /** Sound, lights and vibration of a notification. */
    public static class NotifyType implements Serializable {
        private boolean sound;
        private boolean lights;
        private boolean vibrate;

        public void setSound(boolean sound) {
            this.sound = sound;
        }

        public void setLights(boolean lights) {
            this.lights = lights;
        }

        public void setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
        }

        public boolean isSound() {
            return sound;
        }

        public boolean isLights() {
            return lights;
        }

        public boolean isVibrate() {
            return vibrate;
        }
    }
}
