package com.igexin.push.core;

import android.content.Intent;

/** Hands an Intent of the push core on to the app, within its own package. */
public class IntentDispatcher {
    private static final IntentDispatcher INSTANCE = new IntentDispatcher();

    public static IntentDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Intent intent) {
        intent.setPackage(PushConfig.context.getPackageName());
        PushConfig.context.sendBroadcast(intent);
    }
}
