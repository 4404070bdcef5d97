package com.meizu.cloud.pushsdk.notification.model;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import org.json.JSONObject;

/**
 * Where a message's notification stands: its id, and the key (tag) that groups notifications to be
 * replaced or cleared together. The id is the message's own if it gives one, else one made from its task.
 */
public class NotificationInfo {
    private int notifyId;
    private String notifyKey;

    public static NotificationInfo fromMessage(MessageV3 message) {
        if (message == null) {
            return null;
        }
        NotificationInfo info = new NotificationInfo();
        try {
            JSONObject json = new JSONObject(message.getNotificationMessage());
            info.notifyId = json.optInt(Hc6046e76._se_v1("").intern());
            info.notifyKey = json.optString(Hc6046e76._se_v1("").intern(), null);
        } catch (Exception e) {
            // no notification settings in the message
        }
        if (info.notifyId == 0 && !TextUtils.isEmpty(message.getTaskId())) {
            info.notifyId = message.getTaskId().hashCode();
        }
        return info;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getNotifyKey() {
        return notifyKey;
    }
}
