/*
 * Drives BetaReceiver with connectivity and notification click intents and checks what it does
 * with a DownloadTask. RecordingTask fixes the status and records download and stop calls instead
 * of doing any network work. setUp clears the shared netListeners map and sets the shared
 * application context and the click filter. receive runs onReceive, waits for the background
 * queue, then idles the main looper so posted UI work runs before the checks.
 */
package com.tencent.bugly.beta.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.bugly.beta.global.a;
import com.tencent.bugly.beta.ui.BetaActivity;
import com.tencent.bugly.beta.ui.BetaNotifyManager;
import com.tencent.bugly.beta.ui.NetNotifyDialog;
import com.tencent.bugly.proguard.W;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BetaReceiverTest {
    private Application app;

    /**
     * status is a plain field so each test picks the state the receiver sees; download and stop
     * only record their names, so calls shows exactly which ones the receiver made.
     */
    static class RecordingTask extends DownloadTask {
        int status;
        final List<String> calls = new ArrayList<>();

        RecordingTask(int status, File file, String md5) {
            // The URL points at a closed local port; it is also the task's download URL, the key
            // later looked up in netListeners.
            super("http://127.0.0.1:1/app.apk", file, md5);
            this.status = status;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public synchronized void download() {
            calls.add("download");
        }

        @Override
        public synchronized void stop() {
            calls.add("stop");
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // netListeners is static, so clearing it keeps one test's entries out of the next.
        BetaReceiver.netListeners.clear();
        com.tencent.bugly.beta.global.e.b.v = app;
        // The click filter is the package name, which is the action that click() puts on its
        // intent.
        BetaNotifyManager.instance.intentFilter = app.getPackageName();
    }

    private void receive(Intent intent) throws InterruptedException {
        new BetaReceiver().onReceive(app, intent);
        // Waits at most 5 s for a countdown queued on W.c() after onReceive, then idles the main
        // looper so work posted there runs before the checks.
        CountDownLatch done = new CountDownLatch(1);
        W.c().a(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private Intent click(RecordingTask task) {
        // The receiver acts on whatever task BetaNotifyManager holds, so the task is set there
        // before the click intent is built.
        BetaNotifyManager.instance.task = task;
        // the extra's key is a hidden (empty) name
        return new Intent(app.getPackageName()).putExtra("", 1);
    }

    @Test
    public void leavingWifiStopsTheDownloadAndAsksToGoOn() throws Exception {
        RecordingTask task = new RecordingTask(DownloadTask.DOWNLOADING, null, null);
        NetNotifyDialog dialog = new NetNotifyDialog();
        // A listener for the running task, registered under key "u"; the argument 2, the false
        // flag and the dialog are passed as is.
        BetaReceiver.netListeners.put("u", new d(2, task, false, dialog));
        // The receiver starts from wifi while the active network is switched to a connected mobile
        // one.
        BetaReceiver.netStatus = a.NETWORK_WIFI;
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // the connectivity action is a hidden (empty) name
        receive(new Intent(""));

        // Moving to mobile stops the running download and starts BetaActivity to ask whether to go
        // on.
        assertEquals(a.NETWORK_MOBILE, BetaReceiver.netStatus);
        assertEquals(List.of("stop"), task.calls);
        Intent shown = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BetaActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void clickInstallsAFinishedDownload() throws Exception {
        File apk = new File(app.getCacheDir(), "app.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {1, 2, 3});
        }
        // MD5 of the bytes 1, 2, 3
        receive(click(new RecordingTask(DownloadTask.COMPLETE, apk, "5289df737df57326fcdd22597afb1fac")));
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void clickDownloadsAgainWhenNoFileAndStopsARunningDownload() throws Exception {
        // A failed task whose file doesn't exist: the click starts a new download and registers a
        // net listener under its download URL.
        RecordingTask missing = new RecordingTask(DownloadTask.FAILED, new File(app.getCacheDir(), "none.apk"), "AB");
        receive(click(missing));
        assertEquals(List.of("download"), missing.calls);
        assertTrue(BetaReceiver.netListeners.containsKey(missing.getDownloadUrl()));

        // A running task: the click stops it, and no listener is kept under its URL.
        RecordingTask running = new RecordingTask(DownloadTask.DOWNLOADING, null, null);
        receive(click(running));
        assertEquals(List.of("stop"), running.calls);
        assertFalse(BetaReceiver.netListeners.containsKey(running.getDownloadUrl()));
    }
}
