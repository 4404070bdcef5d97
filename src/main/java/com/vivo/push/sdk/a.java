package com.vivo.push.sdk;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.PushManager2;

/** Stops the app's push service once its receiver is switched off. */
public final class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void b() {
        Context context = PushManager2.getInstance().getContext();
        if (context != null) {
            context.stopService(new Intent(context, CommandService.class));
        }
    }
}
