package com.igexin.push.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.igexin.push.config.PushSettings;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.filestore.FileConfigStore;
import com.igexin.push.extension.mod.SecurityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The push utilities' jobs: environment checks, device report, files and native crypto. */
@RunWith(RobolectricTestRunner.class)
public class PushUtilJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PushConfig.context = app;
        PushConfig.appContext = app;
    }

    private static long at(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        return cal.getTimeInMillis();
    }

    // job 10: quiet hours across midnight, the server's pause, the network and the device rules
    @Test
    public void environmentChecks() {
        PushSettings.quietHoursStart = 22;
        PushSettings.quietHoursDuration = 4;
        assertTrue(EnvChecker.isInQuietHours(at(23)));
        assertTrue(EnvChecker.isInQuietHours(at(1)));
        assertFalse(EnvChecker.isInQuietHours(at(3)));
        PushSettings.quietHoursDuration = 0;
        assertFalse(EnvChecker.isInQuietHours(at(23)));

        PushSettings.expiryTime = System.currentTimeMillis() + 60000;
        assertFalse(EnvChecker.isExpired());
        PushSettings.expiryTime = 0;
        assertTrue(EnvChecker.isExpired());

        assertFalse(EnvChecker.isNetworkConnected());
        PushSettings.deviceRules = null;
        assertTrue(EnvChecker.matchesDeviceRule(""));
    }

    // job 11: the report stamps its time, fails at the hidden charset, and waits a day
    @Test
    public void deviceInfoReportIsThrottled() throws Exception {
        final boolean[] result = {true, true};
        final CountDownLatch first = new CountDownLatch(1);
        long before = System.currentTimeMillis();
        DeviceInfoReporter.reportDeviceInfo(success -> {
            result[0] = success;
            first.countDown();
        }, app);
        assertTrue(first.await(10, TimeUnit.SECONDS));
        assertFalse(result[0]);
        assertTrue(FileConfigStore.getInstance().getLong("") >= before);
        assertFalse(DeviceInfoReporter.isUploadDue());
    }

    // job 12: bytes are written and appended; the record file is the files directory itself
    @Test
    public void fileWritesAndRecords() {
        String path = new File(app.getCacheDir(), "f").getPath();
        FileUtil2.writeBytes(new byte[] {1, 2}, path, false);
        FileUtil2.writeBytes(new byte[] {3}, path, true);
        assertArrayEquals(new byte[] {1, 2, 3}, FileUtil2.readFileBytes(path));
        assertNull(FileUtil2.readFileBytes(path + "x"));
        assertNull(FileUtil2.readRecordHistory());
    }

    // job 13: without its native library the crypto says so and is not ready
    @Test
    public void cryptoReportsMissingLibrary() {
        assertFalse(SecurityUtils.loadSuccess);
        assertFalse(CryptoHelper.isReady());
        assertFalse(CryptoHelper.init());
        assertFalse(CryptoHelper.errorMsg.isEmpty());
    }
}
