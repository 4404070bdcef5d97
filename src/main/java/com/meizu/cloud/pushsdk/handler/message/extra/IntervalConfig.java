/*
 * Holds three int intervals that come from a JSON object or a Parcel and go back out to a Parcel.
 * fromJson never throws: keys that are missing or JSON null leave their field at the default 0. A
 * null object or a JSONException is logged through DebugLogger, and the config built so far is
 * returned. The Parcel constructor and writeToParcel must keep the same first, second, third
 * order.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushinternal.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class IntervalConfig implements Parcelable {

    private int first;
    private int second;
    private int third;

    public IntervalConfig() {
    }

    /**
     * Reads the ints in exactly the order writeToParcel writes them; reordering either side would
     * swap the values on a round trip.
     */
    public IntervalConfig(Parcel in) {
        this.first = in.readInt();
        this.second = in.readInt();
        this.third = in.readInt();

    }

    public static IntervalConfig fromJson(JSONObject json) {
        String intervalFirst = StringDecoder._se_v1("").intern();
        String intervalSecond = StringDecoder._se_v1("").intern();
        String intervalThird = StringDecoder._se_v1("").intern();
        IntervalConfig intervalConfig = new IntervalConfig();
        String errorMsg;
        try {
            if (json != null) {
                // isNull is true for an absent key as well as an explicit null, so both skip the
                // setter and keep 0. A present value that cannot be coerced to an int makes getInt
                // throw JSONException.
                if (!json.isNull(intervalFirst)) {
                    intervalConfig.setFirst(json.getInt(intervalFirst));
                }
                if (!json.isNull(intervalSecond)) {
                    intervalConfig.setSecond(json.getInt(intervalSecond));
                }
                if (!json.isNull(intervalThird)) {
                    intervalConfig.setThird(json.getInt(intervalThird));
                }

            } else {
                errorMsg = StringDecoder._se_v1("").intern();
                DebugLogger.e(StringDecoder._se_v1("").intern(), errorMsg);
            }
        } catch (JSONException e) {
            // When a later key fails, the fields already set stay, e.g. first parsed as 5 and a
            // bad second value give first 5, second 0, third 0.
            errorMsg = StringDecoder._se_v1("").intern() + e.getMessage();
            DebugLogger.e(StringDecoder._se_v1("").intern(), errorMsg);
        }
        return intervalConfig;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getFirst() {
        return this.first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Joins StringDecoder labels with the three values for logging.
        return StringDecoder._se_v1("").intern() + first + StringDecoder._se_v1("").intern() + second + StringDecoder._se_v1("").intern() + third + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.first);
        dest.writeInt(this.second);
        dest.writeInt(this.third);
    }

    public static final Creator<IntervalConfig> CREATOR = new Creator<IntervalConfig>() {
        @Override
        public IntervalConfig createFromParcel(Parcel source) {
            return new IntervalConfig(source);
        }

        @Override
        public IntervalConfig[] newArray(int size) {
            return new IntervalConfig[size];
        }
    };

}
