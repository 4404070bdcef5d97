/*
 * Drives StatsUploader against a fresh UploadManager singleton and inspects the manager's
 * in-memory queues after draining its executor. One test follows events from a disabled config,
 * through counting once enabled, to the flush at ten. It uses the task scheduler's refusal of a
 * duplicate periodic job to see whether an upload is pending. The other test sums two perf items
 * that share a key.
 */
package com.xiaomi.stats.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.igexin.assist.control.xiaomi.XiaomiPushManager;
import com.xiaomi.filecache.FileRecordCache;
import com.xiaomi.filecache.FileStatsCache;
import com.xiaomi.push.EventUploadTask;
import com.xiaomi.push.TaskScheduler;
import com.xiaomi.stats.config.EventItem;
import com.xiaomi.stats.config.PerfItem;
import com.xiaomi.stats.config.StatsConfig;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsUploaderTest {
    private Context context;

    @Before
    public void freshManager() throws Exception {
        // Clears the private static singleton by reflection, so each test's getInstance builds a
        // new manager and no queues leak between tests.
        Field instance = UploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    private UploadManager start(StatsConfig config) {
        StatsUploader.init(context, config, new FileRecordCache(context), new FileStatsCache(context));
        return UploadManager.getInstance(context);
    }

    private static void drain(UploadManager manager) throws Exception {
        // Waits for an empty task, relying on the executor running tasks in submission order, so
        // every earlier report has been handled.
        manager.executor.submit(() -> { }).get();
    }

    private static EventItem event() {
        EventItem item = new EventItem();
        // Type 1000 becomes the queue key "1000" used in the assertions.
        item.type = 1000;
        return item;
    }

    @Test
    public void eventsCountOnlyWhenEnabledAndGoToTheFilesAtTen() throws Exception {
        // the xiaomi channel of the push bridge starts the statistics with the client's default config: events off
        new XiaomiPushManager(context).register();
        UploadManager off = UploadManager.getInstance(context);
        StatsUploader.reportEvent(context, event());
        drain(off);
        // No queue under "1000" shows that the event was dropped, not queued.
        assertNull(off.eventQueues.get("1000"));

        UploadManager manager = start(new StatsConfig.Builder().setEnabled(true).setEventSwitch(true).build(context));
        // init scheduled the periodic upload, so a second job under its (hidden, empty) id is refused
        TaskScheduler scheduler = TaskScheduler.getInstance(context);
        assertFalse(scheduler.schedulePeriodic(new EventUploadTask(context), 1800, 1800));
        StatsUploader.reportEvent(context, event());
        drain(manager);
        assertEquals(1, manager.eventQueues.get("1000").size());

        // Nine more events make ten in the queue, the count at which it flushes.
        for (int i = 0; i < 9; i++) {
            StatsUploader.reportEvent(context, event());
        }
        drain(manager);
        // the tenth event flushes the queues to the record files and cancels the pending job
        assertTrue(manager.eventQueues.isEmpty());
        // The same scheduling now succeeds, which proves the pending job was cancelled; the next
        // line cancels this test's job so it does not outlive the test.
        assertTrue(scheduler.schedulePeriodic(new EventUploadTask(context), 1800, 1800));
        scheduler.cancelJob("");
    }

    @Test
    public void perfItemsOfOneKeyAreSummed() throws Exception {
        UploadManager manager = start(new StatsConfig.Builder().setEnabled(true).setPerfSwitch(true).build(context));
        // Both items have start time 10, type 1, key k, level 2 and type2 3; they differ only in
        // duration, 3 and 4.
        for (long duration : new long[] {3, 4}) {
            PerfItem item = new PerfItem();
            item.type = 1;
            item.key = "k";
            item.level = 2;
            item.type2 = 3;
            item.durationMs = duration;
            item.startTime = 10;
            StatsUploader.reportPerf(context, item);
        }
        drain(manager);
        // The outer key joins type and key as 1k, and the inner key adds level and type2 as 1k23,
        // so both items land on one entry.
        PerfItem sum = (PerfItem) manager.perfItems.get("1k").get("1k23");
        // Duration and start time are both summed: 3+4=7 and 10+10=20.
        assertEquals(7, sum.durationMs);
        assertEquals(20, sum.startTime);
    }
}
