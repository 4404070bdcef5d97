package com.tencent.bugly.beta.upgrade;

/** The upgrade settings of the app. */
public final class d {
    public static final d a_4 = new d();

    /** The app's own listener of download state; while it is set, the SDK's dialog is not updated. */
    public Object e_3;
}
