/*
 * Holds one action entry (name, action, enabled flag, package name and content), built either from
 * a JSON object through fromJson or from a Parcel. fromJson fills only name, action and enabled,
 * so package name and content have to be set afterwards through their setters. The Parcel
 * constructor and writeToParcel must read and write the five fields in the same order, with the
 * boolean carried as a single byte.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfo implements Parcelable {
    private String name;
    private String action;
    private boolean enabled = false;
    private String packageName;
    private String content;

    /**
     * Parcel uses this to rebuild instances; the two public helper methods only back
     * createFromParcel and newArray.
     */
    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        public ActionInfo createActionInfo(Parcel source) {
            return new ActionInfo(source);
        }

        public ActionInfo[] newActionInfoArray(int size) {
            return new ActionInfo[size];
        }

        @Override
        public ActionInfo createFromParcel(Parcel source) {
            return createActionInfo(source);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return newActionInfoArray(size);
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; any nonzero byte becomes true.
     */
    public ActionInfo(Parcel source) {
        this.name = source.readString();
        this.action = source.readString();
        this.enabled = source.readByte() != 0;
        this.packageName = source.readString();
        this.content = source.readString();
    }

    public ActionInfo() {

    }

    /**
     * Never returns null: on null input or a JSONException it logs and returns an ActionInfo
     * holding whatever was set before the failure, with enabled left false by default. Keys that
     * are absent or hold JSON null are skipped, leaving that field unchanged.
     */
    public static ActionInfo fromJson(JSONObject jsonObject) {
        String ENABLED = Hc6046e76._se_v1("").intern();
        String ACTION = Hc6046e76._se_v1("").intern();
        String NAME = Hc6046e76._se_v1("").intern();
        ActionInfo actionInfo = new ActionInfo();
        String errorMessage;
        if (jsonObject != null) {
            try {
                if (!jsonObject.isNull(NAME)) {
                    actionInfo.setName(jsonObject.getString(NAME));
                }
                if (!jsonObject.isNull(ACTION)) {
                    actionInfo.setAction(jsonObject.getString(ACTION));
                }
                // Any integer other than 0, such as 1, sets enabled to false; a value that cannot
                // be read as an int throws JSONException and lands in the catch below.
                if (!jsonObject.isNull(ENABLED)) {
                    // 值为 0 时视为启用
                    actionInfo.setEnabled(jsonObject.getInt(ENABLED) == 0);
                }
                // Success returns here, so the logging that follows runs only on the null-input
                // and exception paths.
                return actionInfo;
            } catch (JSONException e) {
                errorMessage = Hc6046e76._se_v1("").intern() + e.getMessage();

            }
        } else {
            errorMessage = Hc6046e76._se_v1("").intern();
        }
        DebugLogger.e(Hc6046e76._se_v1("").intern(), errorMessage);
        return actionInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String result = "";
        result += Hc6046e76._se_v1("").intern() + name + "" + Hc6046e76._se_v1("").intern() + action + "" + Hc6046e76._se_v1("").intern() + enabled +
                Hc6046e76._se_v1("").intern() + packageName + "" + Hc6046e76._se_v1("").intern() + content + "";
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(action);
        // Written as 1 or 0 so the constructor's nonzero test restores the same boolean.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(packageName);
        dest.writeString(content);
    }
}
