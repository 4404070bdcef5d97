package com.vivo.push.util;

import android.content.Context;

/** Clears what the SDK keeps for this app. */
public final class y {

    private final Context context;

    private y(Context context) {
        this.context = context;
    }

    public static y b(Context context) {
        return new y(context);
    }

    public void a() {
        com.vivo.push.util.a.a(context).a();
    }
}
