/*
 * Receives every Activity lifecycle event for an application and, in each callback, passes the
 * incoming arguments to Preconditions.checkNotNull with a message from Hc6046e76._se_v1, doing no
 * other work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import apkmanager.stringen.v1.Hc6046e76;

/**
 * The Android framework calls these methods only after an instance is registered through
 * Application.registerActivityLifecycleCallbacks.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
   public ActivityLifecycleObserver() {
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle bundle) {
      // The bundle is left unchecked here because Android passes null on a first creation with no
      // saved state.
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
   }

   @Override
   public void onActivityPaused(Activity activity) {
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
   }

   @Override
   public void onActivityResumed(Activity activity) {
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
      // This is the only callback that also checks its Bundle argument.
      Preconditions.checkNotNull(bundle, Hc6046e76._se_v1("").intern());
   }

   @Override
   public void onActivityStarted(Activity activity) {
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
   }

   @Override
   public void onActivityStopped(Activity activity) {
      Preconditions.checkNotNull(activity, Hc6046e76._se_v1("").intern());
   }
}
