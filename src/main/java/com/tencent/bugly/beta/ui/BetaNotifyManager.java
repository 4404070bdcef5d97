package com.tencent.bugly.beta.ui;

import android.app.Fragment;

import com.tencent.bugly.beta.download.DownloadTask;

/** The download notification: its click action, the task it shows, and the page it opens. */
public final class BetaNotifyManager {
    public static final BetaNotifyManager instance = new BetaNotifyManager();

    /** The action of the notification's click broadcast; set by whoever posts the notification. */
    public String intentFilter;
    public DownloadTask task;
    public Fragment fragment;
}
