package com.vivo.push.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The app's push settings: whether push is on, and whether the SDK logs for debugging. */
public final class ClientConfigManagerImpl {

    private static ClientConfigManagerImpl instance;

    private final Context context;
    private volatile boolean enablePush = true;

    private ClientConfigManagerImpl(Context context) {
        this.context = context;
    }

    public static synchronized ClientConfigManagerImpl getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ClientConfigManagerImpl(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnablePush() {
        return enablePush;
    }

    /** Turns push off for this app. */
    public void clearPush() {
        enablePush = false;
    }

    /** Debug logging is on in a debuggable build of the app. */
    public boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Debug logging as the push service's value asks for it (1 on). */
    public boolean isDebug(int value) {
        return value == 1;
    }
}
