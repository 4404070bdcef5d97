/*
 * Parses a push message JSON into an IntervalConfig and an ActionInfo policy, and carries them as
 * a Parcelable. There are two parse paths. The three-argument constructor keeps the raw string and
 * stamps the package name and task id onto the policy. fromJson(String) does neither and leaves
 * rawJson null. On a parse error, both paths log through DebugLogger and replace interval and
 * policy with fresh defaults rather than keep a half-parsed pair. The Parcel constructor reads
 * rawJson, interval, policy in the same order that writeToParcel writes them.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageInfo implements Parcelable {
    private String rawJson;
    private IntervalConfig interval;
    private ActionInfo policy;

    public PushMessageInfo() {

    }

    /**
     * Each nested object is read with its own class's loader so readParcelable can find its
     * CREATOR; the order must match writeToParcel.
     */
    public PushMessageInfo(Parcel in) {
        this.rawJson = in.readString();
        this.interval = in.readParcelable(IntervalConfig.class.getClassLoader());
        this.policy = in.readParcelable(ActionInfo.class.getClassLoader());
    }


    /**
     * Stores rawJson first, so the raw text survives even when parsing fails.
     */
    public PushMessageInfo(String raw, String packageName, String taskId) {
        rawJson = raw;
        if (!TextUtils.isEmpty(raw)) {
            try {
                JSONObject pushmsg = new JSONObject(raw);
                // getJSONObject throws JSONException when a key is missing or not an object. The
                // parse then drops to the catch block, which discards an interval that may already
                // be set here.
                interval = IntervalConfig.fromJson(pushmsg.getJSONObject(StringDecoder._se_v1("").intern()));
                policy = ActionInfo.fromJson(pushmsg.getJSONObject(StringDecoder._se_v1("").intern()));
                // The package name and task id (as content) are attached only on this path, never
                // in fromJson.
                policy.setPackageName(packageName);
                policy.setContent(taskId);
            } catch (JSONException e) {
                interval = new IntervalConfig();
                policy = new ActionInfo();
                String errorMsg = StringDecoder._se_v1("").intern() + e.getMessage();
                DebugLogger.e(StringDecoder._se_v1("").intern(), errorMsg);
            }
        } else {
            // A null or empty raw string skips parsing and gives default interval and policy.
            interval = new IntervalConfig();
            policy = new ActionInfo();
        }

    }

    public static PushMessageInfo fromJson(String json) {
        PushMessageInfo pushMessageInfo = new PushMessageInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            pushMessageInfo.setInterval(IntervalConfig.fromJson(jsonObject.getJSONObject(StringDecoder._se_v1("").intern())));
            pushMessageInfo.setPolicy(ActionInfo.fromJson(jsonObject.getJSONObject(StringDecoder._se_v1("").intern())));
        } catch (Exception e) {
            String errorMsg = StringDecoder._se_v1("").intern() + e.getMessage();
            DebugLogger.e(StringDecoder._se_v1("").intern(), errorMsg);
            // Both parts are reset together, so an interval set on the line above is dropped if
            // the policy could not be read.
            pushMessageInfo.setPolicy(new ActionInfo());
            pushMessageInfo.setInterval(new IntervalConfig());
        }
        return pushMessageInfo;
    }

    public IntervalConfig getInterval() {
        return interval;
    }

    public void setInterval(IntervalConfig interval) {
        this.interval = interval;
    }

    public void setPolicy(ActionInfo policy) {
        this.policy = policy;
    }

    public ActionInfo getPolicy() {
        return this.policy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Joins StringDecoder labels with the raw JSON and the toString of both parts for logging.
        return StringDecoder._se_v1("").intern() + rawJson + StringDecoder._se_v1("").intern() + interval + StringDecoder._se_v1("").intern() + policy + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rawJson);
        dest.writeParcelable(this.interval, flags);
        dest.writeParcelable(this.policy, flags);
    }

    public static final Creator<PushMessageInfo> CREATOR = new Creator<PushMessageInfo>() {

        @Override
        public PushMessageInfo createFromParcel(Parcel source) {
            return new PushMessageInfo(source);
        }

        @Override
        public PushMessageInfo[] newArray(int size) {
            return new PushMessageInfo[size];
        }
    };
}
