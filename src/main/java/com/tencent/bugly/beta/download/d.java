package com.tencent.bugly.beta.download;

import com.tencent.bugly.beta.global.a;
import com.tencent.bugly.beta.ui.NetNotifyDialog;
import com.tencent.bugly.beta.ui.UiManager;

/**
 * Watches the network for one download: off Wi-Fi it stops the download and shows the dialog that
 * asks whether to go on (unless mobile data is allowed); back on Wi-Fi it goes on by itself.
 */
public class d {
    public final int type;
    public final DownloadTask task;
    public final boolean mobileAllowed;
    public final NetNotifyDialog dialog;
    private boolean stoppedByNetwork;

    public d(int type, DownloadTask task, Boolean mobileAllowed, NetNotifyDialog dialog) {
        this.type = type;
        this.task = task;
        this.mobileAllowed = mobileAllowed != null && mobileAllowed;
        this.dialog = dialog;
    }

    public void a(int previous, int current) {
        if (previous == current) {
            return;
        }
        if (current == a.NETWORK_WIFI) {
            if (stoppedByNetwork && task.getStatus() == DownloadTask.PAUSED) {
                stoppedByNetwork = false;
                task.download();
            }
        } else if (task.getStatus() == DownloadTask.DOWNLOADING && !(current == a.NETWORK_MOBILE && mobileAllowed)) {
            task.stop();
            stoppedByNetwork = true;
            if (current == a.NETWORK_MOBILE && dialog != null) {
                UiManager.show(dialog, true, true, 0L);
            }
        }
    }
}
