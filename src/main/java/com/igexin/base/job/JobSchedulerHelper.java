/*
 * Schedules the component named by an Intent through Android's JobScheduler and gives each
 * component class a stable job id. A singleton keeps a map from component class name to job id,
 * guarded by its own lock, so repeated calls for one class reuse its id and different classes get
 * distinct ids. scheduleJob builds a JobInfo with a zero override deadline. It then looks up a
 * class and a JobScheduler method by name through reflection, wraps the Intent in an instance of
 * that class and invokes the method. Any failure is printed and reported as false.
 */
package com.igexin.base.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.base.util.RandomUtil;

import java.util.HashMap;
import java.util.Map;

public final class JobSchedulerHelper {

    /**
     * Maps component class name to job id. It is read and written only inside synchronized (lock),
     * and its values stay distinct.
     */
    private final Map<String, Integer> jobIds = new HashMap<>();
    private final Object lock = new Object();
    private static JobSchedulerHelper instance;

    private JobSchedulerHelper() {
    }

    public synchronized static JobSchedulerHelper getInstance() {
        if (null == instance) instance = new JobSchedulerHelper();
        return instance;
    }

    /**
     * 通过JobScheduler调度intent指定的组件
     *
     * @param context 上下文
     * @param intent  需要启动的组件
     * @return 是否启动成功
     */
    public boolean scheduleJob(Context context, Intent intent) {
        // Scheduling needs Android O (API 26) or later. Older versions return false without
        // touching the id map.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        if (null == context) return false;
        if (null == intent || null == intent.getComponent()) return false;

        String className = intent.getComponent().getClassName();
        int jobId;
        synchronized (lock) {
            if (jobIds.containsKey(className)) {
                jobId = jobIds.get(className);
            } else {
                // Draws candidates until one is not used by any other class, keeping ids unique
                // across components.
                do {
                    jobId = RandomUtil.getRandomInt(9);
                } while (jobIds.values().contains(jobId));
                jobIds.put(className, jobId);
            }
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Hc6046e76._se_v1("").intern());
            JobInfo.Builder builder = new JobInfo.Builder(jobId, intent.getComponent());
            // A zero override deadline lets the job run as soon as possible instead of waiting on
            // other constraints.
            builder.setOverrideDeadline(0);
            JobInfo jobInfo = builder.build();
            Class<?> c = Class.forName(Hc6046e76._se_v1("").intern());
            Object jobItem = c.getConstructor(Intent.class).newInstance(intent);
            // The reflective method takes the JobInfo plus the wrapped Intent object. Any
            // exception here, including a missing class or method, falls to the catch and yields
            // false.
            JobScheduler.class.getDeclaredMethod(Hc6046e76._se_v1("").intern(), JobInfo.class, c)
                    .invoke(jobScheduler, jobInfo, jobItem);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

}
