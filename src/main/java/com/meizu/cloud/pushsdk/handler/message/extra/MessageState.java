/*
 * Pairs a MessageV3 with a token, a state code and a count so the group can travel as one
 * Parcelable. The MessageV3 constructor leaves token null and state and count 0 until their
 * setters run. token is written only through setToken and read only by toString and writeToParcel.
 * The Parcel fields go message, token, state, count, and both directions must keep that order.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public class MessageState implements Parcelable {
    private MessageV3 message;
    private String token;
    private int state;
    private int count;

    public MessageState(Parcel in) {
        // Passing MessageV3's class loader lets readParcelable find that class's CREATOR when
        // unparceling.
        this.message = in.readParcelable(MessageV3.class.getClassLoader());
        this.token = in.readString();
        this.state = in.readInt();
        this.count = in.readInt();
    }

    public MessageState(MessageV3 messageV3) {
        this.message = messageV3;
    }

    public MessageV3 getMessage() {
        return this.message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getState() {
        return state;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + message + StringDecoder._se_v1("").intern() + token + StringDecoder._se_v1("").intern() + state + StringDecoder._se_v1("").intern() + count + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on so the nested message is written under the same write conditions
        // as its container.
        dest.writeParcelable(this.message, flags);
        dest.writeString(this.token);
        dest.writeInt(this.state);
        dest.writeInt(this.count);
    }

    public static final Creator<MessageState> CREATOR = new Creator<MessageState>() {

        @Override
        public MessageState createFromParcel(Parcel source) {
            return new MessageState(source);
        }

        @Override
        public MessageState[] newArray(int size) {
            return new MessageState[size];
        }
    };
}
