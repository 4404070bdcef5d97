package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.util.Base64;

/** A message as text, for an intent extra that another app's push code reads: its parcel bytes in Base64. */
public class MessageSerializer {

    public static String serialize(MessageV3 message) {
        Parcel parcel = Parcel.obtain();
        try {
            message.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    public static MessageV3 deserialize(String text) {
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return MessageV3.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
