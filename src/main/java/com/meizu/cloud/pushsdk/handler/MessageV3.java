/*
 * Carries one push message between the handlers and across processes. One parse builds it from the
 * service's JSON text and the other from the older serialized message. Parcelable carries it in
 * intents and through MessageSerializer. The JSON parse fills every field it finds and keeps the
 * raw text. The older parse leaves the timestamp, sequence id, raw text and all settings unset.
 * After building, only the upload package, timestamp, device id, task id, sequence id and through
 * message can change.
 */
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;
import com.meizu.cloud.pushsdk.notification.model.AdvertisementOption;
import com.meizu.cloud.pushsdk.notification.model.BrightRemindSetting;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;
import com.meizu.cloud.pushsdk.notification.model.TimeDisplaySetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** A push message as the handlers pass it on: its ids, its text, what a click does and how it shows. */
public class MessageV3 implements Parcelable {
    /**
     * The package the message was addressed to. Unlike uploadDataPackageName it has no setter, and
     * the older parse copies it into both fields.
     */
    private String packageName;
    private String uploadDataPackageName;
    private String pushTimestamp;
    private String deviceId;
    private String taskId;
    private String seqId;
    private String title;
    private String content;
    private int clickType;
    private String activity;
    private String webUrl;
    private String uriPackageName;
    /**
     * Stays null when the message carried no parameters, so readers must check before iterating,
     * as MzPushMessage does.
     */
    private HashMap<String, String> paramsMap;
    /**
     * The JSON text exactly as received, kept even when parsing it fails.
     */
    private String notificationMessage;
    /**
     * Neither parse fills this field; only setThroughMessage gives it a value.
     */
    private String throughMessage;
    private long delayedReportMillis;
    private NotificationStyle notificationStyle;
    private TimeDisplaySetting timeDisplaySetting;
    private AdvertisementOption advertisementOption;
    private BrightRemindSetting brightRemindSetting;
    private AdvanceSetting advanceSetting;
    private AdvanceSettingEx advanceSettingEx;

    public MessageV3() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field on one side only shifts every later read onto the wrong value.
     */
    protected MessageV3(Parcel in) {
        packageName = in.readString();
        uploadDataPackageName = in.readString();
        pushTimestamp = in.readString();
        deviceId = in.readString();
        taskId = in.readString();
        seqId = in.readString();
        title = in.readString();
        content = in.readString();
        clickType = in.readInt();
        activity = in.readString();
        webUrl = in.readString();
        uriPackageName = in.readString();
        // An unchecked cast. A null map written by writeSerializable comes back as null.
        paramsMap = (HashMap<String, String>) in.readSerializable();
        notificationMessage = in.readString();
        throughMessage = in.readString();
        delayedReportMillis = in.readLong();
        notificationStyle = (NotificationStyle) in.readSerializable();
        timeDisplaySetting = (TimeDisplaySetting) in.readSerializable();
        advertisementOption = (AdvertisementOption) in.readSerializable();
        brightRemindSetting = (BrightRemindSetting) in.readSerializable();
        advanceSetting = (AdvanceSetting) in.readSerializable();
        advanceSettingEx = (AdvanceSettingEx) in.readSerializable();
    }

    /** A message that the push service sent as JSON text. */
    public static MessageV3 parse(String packageName, String uploadDataPackageName, String pushTimestamp,
            String deviceId, String taskId, String seqId, String content, boolean whiteList, long delayedReportMillis) {
        MessageV3 message = new MessageV3();
        message.packageName = packageName;
        message.uploadDataPackageName = uploadDataPackageName;
        message.pushTimestamp = pushTimestamp;
        message.deviceId = deviceId;
        message.taskId = taskId;
        message.seqId = seqId;
        // Stored before parsing begins, so the raw text survives a parse failure.
        message.notificationMessage = content;
        message.delayedReportMillis = delayedReportMillis;
        // Any failure below, such as text that is not a JSON object, is caught and logged. The
        // message is still returned with the ids above and any field read before the failure.
        try {
            JSONObject json = new JSONObject(content);
            // The null fallback leaves the title null rather than empty when the key is absent.
            message.title = json.optString(Hc6046e76._se_v1("").intern(), null);
            message.content = json.optString(Hc6046e76._se_v1("").intern(), null);
            // An absent key or a non-numeric value gives click type 0.
            message.clickType = json.optInt(Hc6046e76._se_v1("").intern());
            message.activity = json.optString(Hc6046e76._se_v1("").intern(), null);
            message.webUrl = json.optString(Hc6046e76._se_v1("").intern(), null);
            message.uriPackageName = json.optString(Hc6046e76._se_v1("").intern(), null);
            JSONObject params = json.optJSONObject(Hc6046e76._se_v1("").intern());
            // Without a params object, paramsMap stays null rather than becoming an empty map.
            if (params != null) {
                message.paramsMap = new HashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns values that are not strings into text, so a number 5 is
                    // stored as "5".
                    message.paramsMap.put(key, params.optString(key));
                }
            }
            // optJSONObject gives null when the key is absent or its value is not an object, and
            // that null is passed on to the setting's parse unchanged.
            message.notificationStyle = NotificationStyle.parse(json.optJSONObject(Hc6046e76._se_v1("").intern()));
            message.timeDisplaySetting = TimeDisplaySetting.parse(json.optJSONObject(Hc6046e76._se_v1("").intern()));
            message.advertisementOption = AdvertisementOption.parse(json.optJSONObject(Hc6046e76._se_v1("").intern()));
            message.brightRemindSetting = BrightRemindSetting.parse(json.optJSONObject(Hc6046e76._se_v1("").intern()));
            message.advanceSetting = AdvanceSetting.parse(json.optJSONObject(Hc6046e76._se_v1("").intern()));
            message.advanceSettingEx = AdvanceSettingEx.parse(json.optJSONObject(Hc6046e76._se_v1("").intern()));
        } catch (Exception e) {
            // Only the exception's message is logged, not its stack trace.
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
        }
        return message;
    }

    /** A message of the older form that the push service sent as a serialized object. */
    public static MessageV3 parse(String packageName, String deviceId, String taskId, MPushMessage pushMessage) {
        // The older form has no timestamp, sequence id, raw text or settings, so those stay null
        // and the delay stays 0. The task id comes from the argument, not from pushMessage.
        MessageV3 message = new MessageV3();
        message.packageName = packageName;
        // Here the upload package is the target package. The JSON parse takes the two separately.
        message.uploadDataPackageName = packageName;
        message.deviceId = deviceId;
        message.taskId = taskId;
        message.title = pushMessage.getTitle();
        message.content = pushMessage.getContent();
        message.clickType = pushMessage.getClickType();
        message.activity = pushMessage.getActivity();
        message.webUrl = pushMessage.getWebUrl();
        if (pushMessage.getParams() != null) {
            // Copied into a new map, so later changes to the older message's map do not reach this
            // one.
            message.paramsMap = new HashMap<>(pushMessage.getParams());
        }
        return message;
    }

    public String getPackageName() { return packageName; }

    public String getUploadDataPackageName() { return uploadDataPackageName; }

    public void setUploadDataPackageName(String uploadDataPackageName) { this.uploadDataPackageName = uploadDataPackageName; }

    public String getPushTimestamp() { return pushTimestamp; }

    public void setPushTimestamp(String pushTimestamp) { this.pushTimestamp = pushTimestamp; }

    public String getDeviceId() { return deviceId; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getTaskId() { return taskId; }

    public void setTaskId(String taskId) { this.taskId = taskId; }

    public String getSeqId() { return seqId; }

    public void setSeqId(String seqId) { this.seqId = seqId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public int getClickType() { return clickType; }

    public String getActivity() { return activity; }

    public String getWebUrl() { return webUrl; }

    public String getUriPackageName() { return uriPackageName; }

    public Map<String, String> getParamsMap() { return paramsMap; }

    public String getNotificationMessage() { return notificationMessage; }

    public String getThroughMessage() { return throughMessage; }

    public void setThroughMessage(String throughMessage) { this.throughMessage = throughMessage; }

    public long getDelayedReportMillis() { return delayedReportMillis; }

    public NotificationStyle getNotificationStyle() { return notificationStyle; }

    public TimeDisplaySetting getTimeDisplaySetting() { return timeDisplaySetting; }

    public AdvertisementOption getAdvertisementOption() { return advertisementOption; }

    public BrightRemindSetting getBrightRemindSetting() { return brightRemindSetting; }

    public AdvanceSetting getAdvanceSetting() { return advanceSetting; }

    public AdvanceSettingEx getAdvanceSettingEx() { return advanceSettingEx; }

    @Override
    public int describeContents() {
        // 0, because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that the Parcel constructor reads back; keep the
        // two in step.
        dest.writeString(packageName);
        dest.writeString(uploadDataPackageName);
        dest.writeString(pushTimestamp);
        dest.writeString(deviceId);
        dest.writeString(taskId);
        dest.writeString(seqId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(clickType);
        dest.writeString(activity);
        dest.writeString(webUrl);
        dest.writeString(uriPackageName);
        dest.writeSerializable(paramsMap);
        dest.writeString(notificationMessage);
        dest.writeString(throughMessage);
        dest.writeLong(delayedReportMillis);
        // Each setting goes through Java serialization, so its class has to stay Serializable and
        // match on the reading side.
        dest.writeSerializable(notificationStyle);
        dest.writeSerializable(timeDisplaySetting);
        dest.writeSerializable(advertisementOption);
        dest.writeSerializable(brightRemindSetting);
        dest.writeSerializable(advanceSetting);
        dest.writeSerializable(advanceSettingEx);
    }

    /**
     * Android uses this to rebuild the message from an intent extra, and
     * MessageSerializer.deserialize calls it directly.
     */
    public static final Creator<MessageV3> CREATOR = new Creator<MessageV3>() {
        @Override
        public MessageV3 createFromParcel(Parcel source) {
            return new MessageV3(source);
        }

        @Override
        public MessageV3[] newArray(int size) {
            return new MessageV3[size];
        }
    };
}
