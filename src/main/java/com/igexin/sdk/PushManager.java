package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.push.core.PushConfig;

/** The SDK's public entry: the app calls initialize, which starts the push service. */
public class PushManager {
    public static int a_4;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        context.startService(new Intent(context.getApplicationContext(), PushService.class));
    }

    public String getVersion(Context context) {
        return PushConfig.currentVersion;
    }
}
