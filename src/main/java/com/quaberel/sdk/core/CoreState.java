package com.quaberel.sdk.core;

import android.content.Context;

/** What the SDK knows at run time: the application context and the vendor service it found. */
public final class CoreState {
    public static Context context;
    public static String servicePackageName;
    public static String serviceClassName;
}
