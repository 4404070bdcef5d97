/*
 * Singleton that queues the kept record history for upload to the BI service URL. report stamps
 * PushConfig.lastStatsTime first, so that time moves forward even when there is no history or the
 * upload later fails. The upload runs as a SecureHttpTask on TaskScheduler.
 */
package com.igexin.push.core.filestore;

import com.igexin.scheduler.TaskScheduler;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.task.BiUploadTask;
import com.igexin.push.http.SecureHttpTask;
import com.igexin.push.util.FileUtil2;

/** The daily stats report: uploads the kept record history, which the upload clears on success. */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report() {
        PushConfig.lastStatsTime = System.currentTimeMillis();
        String history = FileUtil2.readRecordHistory();
        // With no history, nothing is queued.
        if (history != null) {
            TaskScheduler.getInstance().submit(new SecureHttpTask(
                    new BiUploadTask(SDKUrlConfig.getBiUploadServiceUrl(), history.getBytes())), false, true);
        }
    }
}
