package com.vivo.push.util;

import com.vivo.push.PushManager2;

/** Keeps the values that the push service configures, in the SDK's settings file. */
public final class w {

    private static final w INSTANCE = new w();

    public static w b() {
        return INSTANCE;
    }

    public void a(String key, int value) {
        com.vivo.push.util.a.a(PushManager2.getInstance().getContext()).a(key, value);
    }
}
