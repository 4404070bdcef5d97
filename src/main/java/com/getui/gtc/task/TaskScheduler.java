package com.getui.gtc.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.util.ScheduleQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskScheduler {

    private static List<Task> tasks = new ArrayList<Task>();

    private static AtomicBoolean started = new AtomicBoolean(false);

    static {
        /* 会话采集 */
        tasks.add(new SessionReportTask());
        /* 设备信息采集 */
        tasks.add(new DeviceInfoTask());
    }

    public static String sanitize(String str) {
        if (TextUtils.isEmpty(str)) return "";
        String _str = Hc6046e76._se_v1("").intern();
        if (str.contains(_str)) {
            String _dst = Hc6046e76._se_v1("").intern();
            str = str.replace(_str, _dst);
        }
        return str;
    }

    public static void start() {
        if (started.getAndSet(true)) return;
        for (Task task : tasks) {
            ScheduleQueue.getInstance().addSchedule(task, 10 * 1000L);
        }
    }

}
