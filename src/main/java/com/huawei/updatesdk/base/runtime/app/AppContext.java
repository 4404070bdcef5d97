/*
 * Singleton holding the context the update SDK works in, preferring the application context;
 * getCachePath gives the cache directory's absolute path, or null.
 */
package com.huawei.updatesdk.base.runtime.app;

import android.content.Context;

/** The application context that the update SDK works in, and its cache folder. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private volatile Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public String getCachePath() {
        // The volatile field is read once, so the checks and the path all use the same context.
        Context app = context;
        return app == null || app.getCacheDir() == null ? null : app.getCacheDir().getAbsolutePath();
    }
}
