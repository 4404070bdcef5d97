package com.meizu.cloud.pushsdk.notification;

import android.content.Context;

/** What the app sets for the notifications it gets: the package that a click opens. */
public class PushNotificationBuilder {
    private final Context context;
    private String clickPackageName;

    public PushNotificationBuilder(Context context) {
        this.context = context;
    }

    public void setClickPackageName(String clickPackageName) {
        this.clickPackageName = clickPackageName;
    }

    public String getClickPackageName() {
        return clickPackageName;
    }
}
