package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

/** What the system and the target app can take. */
public class MinSdkChecker {

    /** Notifications can be posted in the app's own name (with its own small icon) from API 23 on. */
    public static boolean isSupportSetDrawableSmallIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Only this app's own push code is known to read a message passed as serialized text. */
    public static boolean isSupportTransmitMessageValue(Context context, String packageName) {
        return context.getPackageName().equals(packageName);
    }
}
