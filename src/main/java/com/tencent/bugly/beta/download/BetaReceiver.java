/*
 * Relays connectivity broadcasts and notification-button broadcasts to the current download task,
 * handing the work to a Runnable passed to W.c().a. addTask records the current network status and
 * stores a listener keyed by the task's download URL in the shared static map. onReceive later
 * walks that map on each connectivity broadcast. The static netStatus keeps the last computed
 * status, so every listener receives the previous and the new value as a pair. Removing a URL from
 * the map, as the stop branch does, ends that task's connectivity callbacks.
 */
package com.tencent.bugly.beta.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import com.tencent.bugly.beta.global.e;
import com.tencent.bugly.beta.ui.BetaNotifyManager;
import com.tencent.bugly.beta.ui.NetNotifyDialog;
import com.tencent.bugly.beta.ui.UiManager;
import com.tencent.bugly.beta.ui.UpgradeDialog;
import com.tencent.bugly.proguard.W;
import com.tencent.bugly.proguard.X;
import com.tencent.bugly.proguard.ca;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class BetaReceiver extends BroadcastReceiver {
    /**
     * Keyed by download URL, so adding a task whose URL is already present replaces the earlier
     * listener rather than adding a second one; the 3 is only an initial capacity.
     */
    public static ConcurrentHashMap<String, d> netListeners = new ConcurrentHashMap(3);
    /**
     * Holds 0 until addTask or a connectivity broadcast overwrites it with the result of
     * com.tencent.bugly.beta.global.a.a.
     */
    public static int netStatus = 0;
    public static String CONNECTIVITY_CHANGE = Hc6046e76._se_v1("").intern();

    /**
     * Refreshes netStatus at registration, so the first connectivity broadcast compares against
     * the status at the time the task was added. Each call binds a fresh NetNotifyDialog to the
     * task, and the class lock serializes concurrent registrations.
     */
    public static synchronized void addTask(DownloadTask downloadTask) {
        netStatus = com.tencent.bugly.beta.global.a.a(e.b.v);
        NetNotifyDialog netNotifyDialog = new NetNotifyDialog();
        netNotifyDialog.task = downloadTask;
        netListeners.put(downloadTask.getDownloadUrl(), new d(2, downloadTask, Boolean.valueOf(false), netNotifyDialog));
    }

    @Override
    public synchronized void onReceive(final Context context, final Intent intent) {
        // Fills the shared context only when nothing has set it, so code that later reads e.b.v,
        // including addTask and the a.a calls below, gets a non-null context.
        if (e.b.v == null) {
            e.b.v = context.getApplicationContext();
        }
        W.c().a(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent.getAction().equals(BetaReceiver.CONNECTIVITY_CHANGE)) {
                        // The old value must be read before it is overwritten; otherwise listeners
                        // would receive the same status twice.
                        int previousStatus = BetaReceiver.netStatus;
                        BetaReceiver.netStatus = com.tencent.bugly.beta.global.a.a(context);
                        for (d listener : BetaReceiver.netListeners.values()) {
                            listener.a(previousStatus, BetaReceiver.netStatus);
                        }
                    } else if (intent.getAction().equals(BetaNotifyManager.instance.intentFilter)) {
                        String extraKey = Hc6046e76._se_v1("").intern();
                        // When the extra is absent, -1 reaches the default branch, which only
                        // logs.
                        switch (intent.getIntExtra(extraKey, -1)) {
                            case 1:
                                DownloadTask task = BetaNotifyManager.instance.task;
                                if (task != null) {
                                    File saveFile;
                                    // Statuses 0, 3, 4 and 5 start or restart the download, 1
                                    // passes the saved file and MD5 to a.a, and 2 unregisters and
                                    // stops the task; any other status does nothing here.
                                    switch (task.getStatus()) {
                                        case 0:
                                        case 3:
                                        case 4:
                                        case 5:
                                            // Reuse an existing file whose digest matches the expected MD5, otherwise download again
                                            saveFile = task.getSaveFile();
                                            if (saveFile != null && saveFile.exists()) {
                                                String suffix = Hc6046e76._se_v1("").intern();
                                                if (saveFile.getName().endsWith(suffix)) {
                                                    String algorithm = Hc6046e76._se_v1("").intern();
                                                    String digest = ca.a(saveFile, algorithm);
                                                    // An empty expected MD5 counts as a mismatch, so an
                                                    // existing file is never reused without a digest to
                                                    // check. Only the expected value is uppercased, so
                                                    // the comparison depends on ca.a returning
                                                    // uppercase.
                                                    if (TextUtils.isEmpty(task.getMD5()) || !TextUtils.equals(task.getMD5().toUpperCase(), digest)) {
                                                        // Registering before download() lets connectivity
                                                        // changes during the download reach this task's
                                                        // listener.
                                                        BetaReceiver.addTask(task);
                                                        task.download();
                                                        break;
                                                    }
                                                    com.tencent.bugly.beta.global.a.a(e.b.v, task.getSaveFile(), task.getMD5());
                                                    break;
                                                }
                                            }
                                            // Reached when there is no saved file, it does not
                                            // exist, or its name lacks the required suffix.
                                            BetaReceiver.addTask(task);
                                            task.download();
                                            break;
                                        case 1:
                                            com.tencent.bugly.beta.global.a.a(e.b.v, task.getSaveFile(), task.getMD5());
                                            break;
                                        case 2:
                                            // Removing the listener before stopping means later
                                            // connectivity broadcasts no longer reach this task.
                                            BetaReceiver.netListeners.remove(task.getDownloadUrl());
                                            task.stop();
                                            break;
                                        default:
                                            break;
                                    }
                                    // Runs after every status branch, including the default, but
                                    // only when the upgrade dialog exists and
                                    // com.tencent.bugly.beta.upgrade.d.a_4.e_3 is null.
                                    if (com.tencent.bugly.beta.upgrade.d.a_4.e_3 == null && UpgradeDialog.instance != null) {
                                        UpgradeDialog.instance.updateBtn(task);
                                    }
                                    return;
                                }
                                return;
                            case 2:
                                UiManager.show(BetaNotifyManager.instance.fragment, true, true, 0L);
                                return;
                            default:
                                String message = Hc6046e76._se_v1("").intern();
                                Log.v("", message);
                                return;
                        }
                    }
                } catch (Exception e) {
                    // Every exception inside the Runnable stops here; the stack trace prints only
                    // when X.a returns false.
                    if (!X.a(e)) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
