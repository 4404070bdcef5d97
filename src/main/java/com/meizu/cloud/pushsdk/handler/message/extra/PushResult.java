/*
 * Parcelable result of a push operation: a code read from a JSON content string, a sequence id,
 * and a PushMessageInfo built from the task, app and message ids. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them: info, then seqId, then code.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushResult implements Parcelable {
    private PushMessageInfo pushInfo;
    private String seqId;
    /**
     * Stays 0 when the key is absent or null, when its value is not an int, or when the content is
     * not valid JSON.
     */
    private int code;

    public static final Creator<PushResult> CREATOR = new Creator<PushResult>() {
        public PushResult createFromParcel(Parcel source) {
            return new PushResult(source);
        }

        public PushResult[] newArray(int size) {
            return new PushResult[size];
        }
    };

    public PushResult(Parcel in) {
        // Passing PushMessageInfo's class loader lets readParcelable find and create the nested
        // class.
        pushInfo = in.readParcelable(PushMessageInfo.class.getClassLoader());
        seqId = in.readString();
        code = in.readInt();
    }

    public PushResult(String content, String seqId, String taskId, String appId, String messageId) {
        final String KEY_CODE = Hc6046e76._se_v1("").intern();
        this.seqId = seqId;
        try {
            // A JSONException from parsing or from getInt is only logged, so construction always
            // finishes.
            JSONObject jsonObject = new JSONObject(content);
            if(!jsonObject.isNull(KEY_CODE)) {
                code = jsonObject.getInt(KEY_CODE);
            }
        }catch (JSONException e) {
            String errorMessage = Hc6046e76._se_v1("").intern() + e.getMessage();
            DebugLogger.e(Hc6046e76._se_v1("").intern(),
                errorMessage);
        }
        // Created outside the try, so pushInfo is set even when the content fails to parse.
        pushInfo = new PushMessageInfo(taskId, appId, messageId);
    }

    public PushMessageInfo getPushInfo() {
        return pushInfo;
    }

    public int getCode() {
        return code;
    }

    public String getSeqId() {
        return seqId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern() + pushInfo
        + Hc6046e76._se_v1("").intern() + seqId + ""
        + Hc6046e76._se_v1("").intern() + code + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor, or the fields are read
        // back shifted.
        dest.writeParcelable(pushInfo, flags);
        dest.writeString(seqId);
        dest.writeInt(code);
    }
}
