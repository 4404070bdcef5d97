package com.meizu.cloud.pushsdk.handler;

import android.content.Intent;

/** One kind of push intent: whether it is this kind, its flag, and handling it. */
public interface MessageHandler {

    boolean handleIntent(Intent intent);

    boolean matches(Intent intent);

    int getFlag();
}
