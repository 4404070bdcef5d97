package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.PushManager2;

/** The app's push receiver: the device's push service broadcasts a command to it. */
public final class CommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushManager2.getInstance().init(context);
        PushManager2.getInstance().receive(intent);
    }
}
