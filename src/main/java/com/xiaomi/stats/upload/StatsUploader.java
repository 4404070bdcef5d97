/*
 * Static entry points for the stats pipeline. init puts the config and both stores into the shared
 * UploadManager, hands the stores the manager's in-memory maps, and starts periodic uploads if
 * UploadPolicy allows. reportEvent and reportPerf drop null items and items of a disabled kind.
 * Otherwise they pass the item to the manager's single-thread executor, so additions run one at a
 * time off the caller's thread. Without init, getStatsConfig builds a default with both kinds off
 * and the stores stay null.
 */
package com.xiaomi.stats.upload;

import android.content.Context;
import android.os.Process;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.UploadPolicy;
import com.xiaomi.stats.config.EventItem;
import com.xiaomi.stats.config.PerfItem;
import com.xiaomi.stats.config.StatsConfig;
import com.xiaomi.filecache.RecordStore;
import com.xiaomi.filecache.StatsCache;

public final class StatsUploader {
    public static void init(Context context, StatsConfig statsConfig, RecordStore eventListener, StatsCache perfListener) {
        // Logs the caller's process id and thread id.
        Logger.logInfo(new StringBuilder().append(Hc6046e76._se_v1("").intern()).append(Process.myPid()).append(Hc6046e76._se_v1("").intern()).append(Thread.currentThread().getId()).toString());
        
        UploadManager uploadManager = UploadManager.getInstance(context);
        uploadManager.config = statsConfig;
        uploadManager.eventListener = eventListener;
        uploadManager.perfListener = perfListener;
        // The stores receive the manager's own maps; the counts the manager uses to decide on
        // flushing are read from these same maps.
        eventListener.attach(uploadManager.eventQueues);
        perfListener.attach(uploadManager.perfItems);
        if (UploadPolicy.isAllowed(context)) {
            Logger.logInfo("");
            // Scheduling reads the config assigned above, so it must run after those assignments.
            UploadManager manager = UploadManager.getInstance(context);
            UploadManager.getInstance(manager.context).scheduleEventUpload();
            UploadManager.getInstance(manager.context).schedulePerfUpload();
        }
    }

    public static void reportEvent(Context context, EventItem event) {
        if (event != null) {
            UploadManager uploadManager = UploadManager.getInstance(context);
            // If init never set a config, this builds a default one in which events are off.
            if (uploadManager.getStatsConfig().eventEnabled) {
                uploadManager.executor.execute(new AddEventTask(uploadManager, event));
            }
        }
    }

    public static void reportPerf(Context context, PerfItem perf) {
        if (perf != null) {
            UploadManager uploadManager = UploadManager.getInstance(context);
            if (uploadManager.getStatsConfig().perfEnabled) {
                uploadManager.executor.execute(new AddPerfTask(uploadManager, perf));
            }
        }
    }
}
