package com.xiaomi.stats.upload;

import apkmanager.stringen.v1.Hc6046e76;

import com.xiaomi.push.PerfUploadTask;

/** Runs the perf upload once, soon after start, when the last one is older than the period. */
final class ImmediatePerfUpload extends ImmediateEventUpload {

    ImmediatePerfUpload(UploadManager manager, PerfUploadTask task) {
        super(manager, task);
    }

    @Override
    public String getJobId() {
        return Hc6046e76._se_v1("").intern();
    }
}
