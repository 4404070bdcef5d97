package com.tencent.bugly.beta.global;

import android.content.Context;

/** The SDK's global state: the application context. */
public final class e {
    public static final e b = new e();
    public Context v;
}
