/*
 * Keeps at most one live activity in a shared singleton, held weakly so that a garbage-collected
 * activity counts as absent. tryRegister admits a caller only when no activity is held, and
 * unregister clears the slot only for the activity that holds it.
 */
package com.huawei.hms.availableupdate;

import android.app.Activity;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.support.log.HMSLog;

import java.lang.ref.WeakReference;

public class ActivityRef {
    public static final ActivityRef INSTANCE = new ActivityRef();
    public WeakReference<Activity> activityRef;

    /**
     * Null when nothing was registered, after unregister, or once the referent has been collected.
     */
    public final Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        return weakReference == null ? null : weakReference.get();
    }

    public boolean tryRegister(Activity activity) {
        String tag = Hc6046e76._se_v1("").intern();
        HMSLog.i(tag, Hc6046e76._se_v1("").intern());
        if (getActivity() != null) {
            // Only one activity may be registered at a time; the newcomer is closed.
            activity.finish();
            HMSLog.i(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        this.activityRef = new WeakReference<>(activity);
        return true;
    }

    public void unregister(Activity activity) {
        String tag = Hc6046e76._se_v1("").intern();
        HMSLog.i(tag, Hc6046e76._se_v1("").intern());
        Activity current = getActivity();
        // A stale unregister from another activity leaves the current one registered.
        if (activity != null && activity.equals(current)) {
            HMSLog.i(tag, Hc6046e76._se_v1("").intern());
            this.activityRef = null;
        }
    }
}
