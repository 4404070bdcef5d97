/*
 * Exercises the update SDK inside Robolectric: an update check that cannot reach its server, the
 * store address provider, a download whose target cannot be written, and the install step that
 * opens PackageInstallerActivity. Results arrive two ways: through the otaupdate callback, and as
 * events on the shared EventDispatcher, which setUp subscribes to before each test and tearDown
 * unsubscribes after. Work queued on ExecutorPools or posted to the main looper only shows up
 * after the test waits for the executor and idles the looper.
 */
package com.huawei.updatesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.updatesdk.a.b.c.c.c;
import com.huawei.updatesdk.b.d.e;
import com.huawei.updatesdk.b.d.f;
import com.huawei.updatesdk.b.install.DownloadInfo;
import com.huawei.updatesdk.b.install.DownloadTask;
import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.events.EventDispatcher;
import com.huawei.updatesdk.events.Listener;
import com.huawei.updatesdk.intent.SafeIntent2;
import com.huawei.updatesdk.support.pm.PackageInstallerActivity;
import com.huawei.updatesdk.task.ExecutorPools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UpdateSdkTest {
    private Application app;
    /**
     * Each event is kept as a pair: its type and its intent's int extra, or -1 when that extra is
     * missing.
     */
    private final List<int[]> events = new ArrayList<>();
    // every extra's key is a hidden (empty) name
    private final Listener listener = (type, intent) -> events.add(new int[] {type, intent.getIntExtra("", -1)});

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppContext must hold the application before any test asks it for paths such as
        // getCachePath.
        AppContext.getInstance().setContext(app);
        // The dispatcher is a shared instance, so tearDown removes the listener; otherwise
        // listeners from earlier tests would stay registered.
        EventDispatcher.getDispatcher().addListener(listener);
    }

    @After
    public void tearDown() {
        EventDispatcher.getDispatcher().removeListener(listener);
    }

    @Test
    public void updateCheckRetriesAndReportsTheFailedStatus() throws Exception {
        List<Integer> failures = new ArrayList<>();
        // Only b(int) records anything; the other two methods throw, so any report of an available
        // update fails the test.
        f.a(new com.huawei.updatesdk.service.otaupdate.b() {
            @Override
            public void a(int status) {
                throw new AssertionError("no update expected");
            }

            @Override
            public void b(int status) {
                failures.add(status);
            }

            @Override
            public void a(com.huawei.updatesdk.service.appmgr.bean.c update) {
                throw new AssertionError("no update expected");
            }
        });
        // Points the check at port 9 on the loopback address, where no update server answers.
        c.c("https://127.0.0.1:9/");
        // The check runs on networkExecutor. The loop polls its completed-task count every 10 ms,
        // for at most 500 rounds (about 5 s), until the count passes this baseline.
        long before = ExecutorPools.networkExecutor.getCompletedTaskCount();
        f.a(false);
        for (int i = 0; i < 500 && ExecutorPools.networkExecutor.getCompletedTaskCount() == before; i++) {
            Thread.sleep(10);
        }
        // Idling the main looper runs whatever the background work posted there, including the
        // failure callback.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // no trusted connection can be opened here: an I/O failure, status 1, after the three retries
        assertEquals(List.of(1), failures);
    }

    @Test
    public void storeUrlProviderKeepsTheResolvedAddress() {
        // For this key each call returns a new provider object, yet an address set through one
        // object is read back through another, so the address outlives the object. For key k, the
        // same object comes back twice.
        com.huawei.updatesdk.b.e.a first = com.huawei.updatesdk.b.e.e.a("");
        assertNotSame(first, com.huawei.updatesdk.b.e.e.a(""));
        first.a("https://store.test/app");
        assertEquals("https://store.test/app", com.huawei.updatesdk.b.e.e.a("").b());
        assertSame(com.huawei.updatesdk.b.e.e.a("k"), com.huawei.updatesdk.b.e.e.a("k"));
    }

    @Test
    public void failedDownloadReportsStatusFiveAndRemovesTheFile() throws Exception {
        // the download's file is the cache path itself (its suffixes are hidden): make it a regular file
        File cache = new File(AppContext.getInstance().getCachePath());
        // Clears any tree at the cache path first, because a directory there would stop
        // FileOutputStream from creating the file.
        deleteTree(cache);
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(1);
        }
        DownloadTask task = new DownloadTask(new DownloadInfo("https://127.0.0.1:9/app.apk", "app.apk", 20480, "AB"));
        // Runs the download body directly on the test thread rather than through an executor;
        // nothing answers at port 9 on loopback.
        task.doInBackground();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event arrives, with type 0 and status 5, and afterwards nothing is left at
        // the cache path.
        assertEquals(1, events.size());
        assertEquals(0, events.get(0)[0]);
        assertEquals(5, events.get(0)[1]);
        assertFalse(cache.exists());
    }

    @Test
    public void installReportsAMissingFileAndStartsTheInstallerForAFile() throws Exception {
        // A path to a file that does not exist produces two events, status 1 and then -10003.
        e.a(app, new File(app.getFilesDir(), "none.apk").getPath(), "com.app");
        assertEquals(2, events.size());
        assertEquals(1, events.get(0)[1]);
        assertEquals(-10003, events.get(1)[1]);

        File apk = new File(app.getFilesDir(), "app.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {1, 2});
        }
        e.a(app, apk.getPath(), "com.app");
        // For an existing file, the installer activity is started with flags 0x18000000, which is
        // FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_MULTIPLE_TASK.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PackageInstallerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0x18000000, started.getFlags());

        // the path and the package share one hidden key, so the installer sees the package name
        PackageInstallerActivity installer = Robolectric.buildActivity(PackageInstallerActivity.class, started).create().get();
        // Built from the intent as it was started, the activity finishes at once and the last
        // event carries -10003.
        assertTrue(installer.isFinishing());
        assertEquals(-10003, events.get(events.size() - 1)[1]);
        // Once the path is stored under the extra key, a rebuilt activity starts
        // ACTION_INSTALL_PACKAGE with the apk's path as its data.
        started.putExtra("", apk.getPath());
        installer = Robolectric.buildActivity(PackageInstallerActivity.class, started).create().get();
        Intent install = Shadows.shadowOf(installer).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /**
     * Deletes depth first because File.delete fails on a directory that still has entries.
     * listFiles gives null for a plain file or a missing path, so those are deleted directly, and
     * a failed delete is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
