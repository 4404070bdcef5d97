package com.tencent.bugly.proguard;

import android.util.Log;

/** The SDK's error log; true once it has logged the error. */
public final class X {
    public static boolean a(Throwable throwable) {
        Log.w("", throwable);
        return true;
    }
}
