/*
 * Brings the host app to the foreground with given extras, and SkipMessageHandler runs it on its
 * own thread for skip type 1. It first scans running tasks for one whose top activity belongs to
 * this package and restarts that activity with the extras. If none matches, the list is null, or
 * the lookup throws, it falls back to the package's launch intent.
 */
package com.vivo.push.handler;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.util.LogUtil;

import java.util.List;
import java.util.Map;

final class LaunchAppRunnable implements Runnable {
    public final SkipMessageHandler handler;
    public final Context context;
    public final Map params;

    public LaunchAppRunnable(SkipMessageHandler handler, Context context, Map params) {
        this.handler = handler;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void run() {
        String tag = Hc6046e76._se_v1("").intern();
        String packageName = this.context.getPackageName();
        ActivityManager activitymanager = (ActivityManager) context.getSystemService(Hc6046e76._se_v1("").intern());
        try {
            // Checks at most 100 tasks; the first match in list order wins and ends the method.
            List list = activitymanager.getRunningTasks(100);
            if (list != null) {
                // Bring an already running task of this app to the front
                for (Object runningtaskinfo : list) {
                    ComponentName comp = ((ActivityManager.RunningTaskInfo) runningtaskinfo).topActivity;
                    if (comp.getPackageName().equals(packageName)) {
                        LogUtil.debug(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(comp.getClassName()).toString());
                        Intent intent = new Intent();
                        intent.setComponent(comp);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 |
                        // 0x04000000), so an existing instance of the top activity is reused and
                        // anything above it is cleared.
                        intent.setFlags(0x14000000);
                        SkipMessageHandler.applyParams(intent, params);
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        } catch (Exception exception) {
            // The exception is only logged; control continues to the launch-intent fallback.
            LogUtil.error(tag, Hc6046e76._se_v1("").intern(), exception);
        }
        // Reached when no task matched, the task list was null, or the scan threw.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // Only FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from a
            // non-activity context.
            launchIntent.setFlags(0x10000000);
            SkipMessageHandler.applyParams(launchIntent, params);
            context.startActivity(launchIntent);
        } else {
            // With no launcher activity for the package, nothing is started.
            LogUtil.error(tag, Hc6046e76._se_v1("").intern());
        }
    }
}
