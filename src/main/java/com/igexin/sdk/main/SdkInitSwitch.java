package com.igexin.sdk.main;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

/** The user's consent to start the SDK, as the app set it through PushManager. */
public class SdkInitSwitch {
    private final SharedPreferences prefs;

    public SdkInitSwitch(Context context) {
        prefs = context.getSharedPreferences(StringDecoder._se_v1("").intern(), Context.MODE_PRIVATE);
    }

    public boolean isSwitchOn() {
        return prefs.getBoolean(StringDecoder._se_v1("").intern(), false);
    }
}
