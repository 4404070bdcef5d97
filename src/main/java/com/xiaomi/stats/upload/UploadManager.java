/*
 * A process-wide coordinator for buffering and uploading event and perf stats. Items arrive
 * through addEvent and addPerf, normally on the single-thread executor, and go into the stores set
 * by StatsUploader.init. Once the relevant count reaches 10 an item triggers an immediate flush;
 * below that it schedules a delayed upload job that flushes later. Separately, scheduleEventUpload
 * and schedulePerfUpload register periodic upload tasks and add an early one when a timestamp read
 * from PreferenceStore is older than the period. The config, stores and maps are public fields
 * shared with StatsUploader and the job classes.
 */
package com.xiaomi.stats.upload;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.AppInfo;
import com.xiaomi.push.DeviceInfo;
import com.xiaomi.push.EventUploadTask;
import com.xiaomi.push.IdGenerator;
import com.xiaomi.push.PerfUploadTask;
import com.xiaomi.push.PreferenceStore;
import com.xiaomi.push.TaskScheduler;
import com.xiaomi.stats.config.BaseItem;
import com.xiaomi.stats.config.EventItem;
import com.xiaomi.stats.config.PerfItem;
import com.xiaomi.stats.config.StatsConfig;
import com.xiaomi.stats.filecache.ItemStore;
import com.xiaomi.filecache.RecordStore;
import com.xiaomi.filecache.StatsCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UploadManager instance = null;
    /**
     * The delay given to scheduleDelayed for upload jobs; it is 30 instead of 10 when
     * DeviceInfo.useLongDelay is true.
     */
    private static final int delayMs = DeviceInfo.useLongDelay() ? 30 : 10;
    public String appVersion;
    public Context context;
    public StatsConfig config;
    /**
     * Tasks submitted here run one at a time in submission order, which keeps adds and flushes
     * from overlapping.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public RecordStore eventListener;
    /**
     * Lists of events under string keys; countEvents adds up the list sizes.
     */
    public HashMap<String, ArrayList<BaseItem>> eventQueues = new HashMap<>();
    public HashMap<String, HashMap<String, BaseItem>> perfItems = new HashMap<>();
    public StatsCache perfListener;

    private UploadManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * These static accessors let the job and task classes in this package reach the private
     * members.
     */
    public static int eventCount(UploadManager uploadManager) {
        return uploadManager.countEvents();
    }

    /**
     * A null store means init has not run, and the event is dropped. Otherwise the event is added
     * and the buffer checked: for example, reaching the tenth event flushes at once and cancels
     * the scheduled job instead of rescheduling, while the ninth only schedules an EventUploadJob
     * after delayMs.
     */
    public static void addEvent(UploadManager uploadManager, EventItem event) {
        ItemStore store = uploadManager.eventListener;
        if (store != null) {
            store.add(event);
            if (uploadManager.countEvents() >= 10) {
                uploadManager.flushEvents();
                TaskScheduler.getInstance(uploadManager.context).cancelJob(Hc6046e76._se_v1("").intern());
                return;
            }
            uploadManager.scheduleJob(new EventUploadJob(uploadManager), delayMs);
        }
    }

    /**
     * Follows the same pattern as addEvent, but compares the threshold of 10 with countPerf and
     * schedules a PerfUploadJob.
     */
    public static void addPerf(UploadManager uploadManager, PerfItem perf) {
        ItemStore store = uploadManager.perfListener;
        if (store != null) {
            store.add(perf);
            if (uploadManager.countPerf() >= 10) {
                uploadManager.flushPerf();
                TaskScheduler.getInstance(uploadManager.context).cancelJob(Hc6046e76._se_v1("").intern());
                return;
            }
            uploadManager.scheduleJob(new PerfUploadJob(uploadManager), delayMs);
        }
    }

    private void scheduleJob(TaskScheduler.Job job, int i) {
        TaskScheduler.getInstance(this.context).scheduleDelayed(job, i);
    }

    public static void flushEvents(UploadManager uploadManager) {
        uploadManager.flushEvents();
    }

    public static void flushPerf(UploadManager uploadManager) {
        uploadManager.flushPerf();
    }

    public static ExecutorService executor(UploadManager uploadManager) {
        return uploadManager.executor;
    }

    public static int perfCount(UploadManager uploadManager) {
        return uploadManager.countPerf();
    }

    /**
     * Any Exception from the flush is logged as a warning and swallowed, so it does not reach the
     * executor thread or the caller.
     */
    private void flushEvents() {
        try {
            this.eventListener.flush();
        } catch (Exception e) {
            Logger.logWarning(new StringBuilder().append(Hc6046e76._se_v1("").intern()).append(e.getMessage()).toString());
        }
    }

    private void flushPerf() {
        try {
            this.perfListener.flush();
        } catch (Exception e) {
            Logger.logWarning(new StringBuilder().append(Hc6046e76._se_v1("").intern()).append(e.getMessage()).toString());
        }
    }

    /**
     * A null map gives 0 and null lists count as empty; for example, lists of sizes 3 and 4 give
     * 7.
     */
    private int countEvents() {
        HashMap<String, ArrayList<BaseItem>> hashMap = this.eventQueues;
        int size = 0;
        if (hashMap == null) {
            return 0;
        }
        for (String str : hashMap.keySet()) {
            ArrayList<BaseItem> arrayList = this.eventQueues.get(str);
            size += arrayList != null ? arrayList.size() : 0;
        }
        return size;
    }

    private int countPerf() {
        HashMap<String, HashMap<String, BaseItem>> hashMap = this.perfItems;
        int total = 0;
        if (hashMap == null) {
            return 0;
        }
        for (String str : hashMap.keySet()) {
            HashMap<String, BaseItem> hashMap2 = this.perfItems.get(str);
            if (hashMap2 != null) {
                for (String str2 : hashMap2.keySet()) {
                    BaseItem baseItem = hashMap2.get(str2);
                    if (baseItem instanceof PerfItem) {
                        total = (int) (total + ((PerfItem) baseItem).durationMs);
                    }
                }
            }
        }
        return total;
    }

    /**
     * synchronized so that concurrent first calls build only one default. The default keeps stats
     * enabled but turns both events and perf off, with the same size and age defaults that
     * StatsConfig itself uses.
     */
    public final synchronized StatsConfig getStatsConfig() {
        if (this.config == null) {
            Context context = this.context;
            StatsConfig.Builder builder = new StatsConfig.Builder().setEnabled(true);
            builder.packageName = AppInfo.getPackageName(context);
            StatsConfig.Builder builder2 = builder.setEventSwitch(false);
            builder2.maxFileSize = 1048576;
            StatsConfig.Builder builder3 = builder2.setPerfSwitch(false);
            builder3.eventMaxAge = 86400;
            StatsConfig.Builder builder4 = builder3;
            builder4.perfMaxAge = 86400;
            this.config = builder4.build(context);
        }
        return this.config;
    }

    /**
     * Stamps the event with the current time and a generated content id and sets fixed codes 5001,
     * 1000 and 1001. extra carries appVersion, which may still be null.
     */
    public final EventItem createEvent(String str) {
        EventItem eventItem = new EventItem();
        eventItem.value = str;
        eventItem.timestamp = System.currentTimeMillis();
        eventItem.eventCode = 5001;
        eventItem.content = IdGenerator.generate(6);
        eventItem.type = 1000;
        eventItem.level = 1001;
        eventItem.key = Hc6046e76._se_v1("").intern();
        eventItem.pkg = this.context.getPackageName();
        eventItem.extra = this.appVersion;
        return eventItem;
    }

    /**
     * Returns without scheduling anything unless events are enabled in the current config.
     */
    public final void scheduleEventUpload() {
        int i;
        if (!getInstance(this.context).getStatsConfig().eventEnabled) {
            return;
        }
        EventUploadTask eventTask = new EventUploadTask(this.context);
        // interval in seconds, never below 1800
        int i2 = (int) getInstance(this.context).getStatsConfig().eventMaxAge;
        // For example, an eventMaxAge of 600 becomes 1800, while the default 86400 is kept.
        if (i2 < 1800) {
            i = 1800;
        } else {
            i = i2;
        }
        // i * 1000 puts the period in milliseconds (1800 gives 1800000) to compare with the time
        // elapsed since the stored timestamp. When more has passed, an extra upload runs after a
        // short delay instead of waiting a full period.
        if (System.currentTimeMillis() - PreferenceStore.getInstance(this.context).getLong(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()) > i * 1000) {
            TaskScheduler.getInstance(this.context).scheduleDelayed(new ImmediateEventUpload(this, eventTask), 10);
        }
        // If schedulePeriodic returns false, the job under that id is cancelled and registration
        // is retried once. The class lock keeps two callers from interleaving this cancel and
        // retry.
        synchronized (UploadManager.class) {
            if (!TaskScheduler.getInstance(this.context).schedulePeriodic(eventTask, i, 0)) {
                TaskScheduler.getInstance(this.context).cancelJob(Hc6046e76._se_v1("").intern());
                TaskScheduler.getInstance(this.context).schedulePeriodic(eventTask, i, 0);
            }
        }
    }

    /**
     * Mirrors scheduleEventUpload but uses perfEnabled and perfMaxAge and an early-upload delay of
     * 15 instead of 10.
     */
    public final void schedulePerfUpload() {
        int i;
        if (!getInstance(this.context).getStatsConfig().perfEnabled) {
            return;
        }
        PerfUploadTask perfTask = new PerfUploadTask(this.context);
        // interval in seconds, never below 1800
        int i2 = (int) getInstance(this.context).getStatsConfig().perfMaxAge;
        if (i2 < 1800) {
            i = 1800;
        } else {
            i = i2;
        }
        if (System.currentTimeMillis() - PreferenceStore.getInstance(this.context).getLong(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()) > i * 1000) {
            TaskScheduler.getInstance(this.context).scheduleDelayed(new ImmediatePerfUpload(this, perfTask), 15);
        }
        synchronized (UploadManager.class) {
            if (!TaskScheduler.getInstance(this.context).schedulePeriodic(perfTask, i, 0)) {
                TaskScheduler.getInstance(this.context).cancelJob(Hc6046e76._se_v1("").intern());
                TaskScheduler.getInstance(this.context).schedulePeriodic(perfTask, i, 0);
            }
        }
    }
}
