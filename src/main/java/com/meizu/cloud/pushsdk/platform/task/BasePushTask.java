/*
 * Runs one push request against a local push service, either on the given executor or on the
 * calling thread. process() first checks the subclass's parameters and reports an error status if
 * they fail. Otherwise, when a service is found and the task is enabled, it sends the subclass's
 * intents to that service; when not, it asks the subclass to produce a status itself and chooses
 * which results to report. Subclasses supply validation, status building, intents and reporting
 * through the abstract methods, and resolveServiceName stores the chosen package in
 * servicePackage, which startService and isForeignService read afterwards.
 */
package com.meizu.cloud.pushsdk.platform.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushSdkHelper;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequests;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * T is the status type that subclasses build and report.
 */
public abstract class BasePushTask<T extends BasicPushStatus> {
   public final Context context;
   public final PushRequests requests;
   /**
    * When false, isServiceAvailable is false, so process takes the fallback path that calls
    * queryStatus.
    */
   public boolean enabled = true;
   /**
    * When false, no service is looked up and isForeignService is false, so fallback results are
    * filtered by their code.
    */
   public boolean verifyPackage = true;
   public String appId;
   public String userId;
   public String targetPackage;
   /**
    * Set only inside resolveServiceName; stays null until a service resolves, and is then used as
    * the package of every started intent.
    */
   private String servicePackage = null;
   /**
    * May be null, in which case execute runs process on the calling thread.
    */
   private ScheduledExecutorService executor;

   public BasePushTask(Context context, String appId, String userId, PushRequests requests, ScheduledExecutorService executor) {
      this.executor = executor;
      this.context = context;
      this.appId = appId;
      this.userId = userId;
      this.requests = requests;
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setTargetPackage(String targetPackage) {
      this.targetPackage = targetPackage;
   }

   /**
    * Inclusive at both ends: 110000 and 200000 are in range, 109999 is not.
    */
   private boolean isCodeInRange(int code) {
      return code >= 110000 && code <= 200000;
   }

   /**
    * Codes 201 to 599, 1001 to 1999 and 0 count as errors, so 200 passes and 404 fails; a null or
    * non-numeric code makes Integer.valueOf throw NumberFormatException.
    */
   private boolean isErrorStatus(T status) {
      int code = Integer.valueOf(status.getCode());
      if((code > 200 && code < 600) || (code > 1000 &&  code < 2000) || code == 0){
         return true;
      }
      return false;
   }

   /**
    * Also true while servicePackage is still null, since equals(null) is false.
    */
   private boolean isForeignService() {
      return verifyPackage && !context.getPackageName().equals(servicePackage);
   }

   public abstract boolean isValid();

   public abstract T queryStatus();

   public abstract T buildErrorStatus();

   public abstract T buildResultStatus();

   public abstract void notifyStatus(T status);

   public abstract Intent buildIntent();

   public abstract int getPushType();

   /**
    * No extra intents by default; process checks for null before looping.
    */
   public Intent[] buildExtraIntents() { return null; }

   /**
    * Resolving the service here also sets servicePackage as a side effect, so process relies on
    * this call happening before startService.
    */
   public boolean isServiceAvailable() {
      return verifyPackage && enabled && !TextUtils.isEmpty(
              resolveServiceName(context, Hc6046e76._se_v1("").intern())
      );
   }

   /**
    * Types 2 and 32 count as direct; SubAliasTask returns 8, so it is not direct.
    */
   public boolean isDirectType() {
      return 2 == getPushType() ||
              32 == getPushType();
   }

   /**
    * Prefers a matching service in one fixed package and otherwise takes the first match. It
    * returns null and leaves servicePackage unchanged when the action is empty or nothing matches.
    */
   public String resolveServiceName(Context context, String selectAction) {
      String serviceName = null;

      if (!TextUtils.isEmpty(selectAction)) {
         Intent intent = new Intent(selectAction);
         List<ResolveInfo> plans = context.getPackageManager().queryIntentServices(intent, 0);

         if (plans != null) {
            for (ResolveInfo plan : plans) {
               String packageName = plan.serviceInfo.packageName;
               if (Hc6046e76._se_v1("").intern().equals(packageName)) {
                  servicePackage = plan.serviceInfo.packageName;
                  serviceName = plan.serviceInfo.name;
                  break;
               }
            }

            // Fallback when no match came from the preferred package but the list is not empty.
            if (TextUtils.isEmpty(serviceName) && plans.size() > 0) {
               servicePackage = plans.get(0).serviceInfo.packageName;
               serviceName = plans.get(0).serviceInfo.name;
            }
         }
      }

      String message = Hc6046e76._se_v1("").intern() + servicePackage;
      DebugLogger.i(Hc6046e76._se_v1("").intern(), message);
      return serviceName;
   }

   /**
    * The intent's action is overwritten with a fixed one. Failures from startService are only
    * logged, so callers never learn that the send failed.
    */
   public void startService(Intent intent) {
      try {
         intent.setPackage(servicePackage);
         intent.setAction(Hc6046e76._se_v1("").intern());
         context.startService(intent);
      } catch (Exception e) {
         String message = Hc6046e76._se_v1("").intern() + e.getMessage();
         DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
      }
   }

   /**
    * With an executor this queues process and returns true at once, so its real result is dropped;
    * without one it returns process's result.
    */
   public boolean execute() {
      if (executor != null) {
         executor.execute(new Runnable() {
            @Override
            public void run() {
               process();
            }
         });
         return true;
      }
      return process();
   }

   /**
    * Returns true unless a status was produced and isErrorStatus rejects its code; a null status
    * keeps true.
    */
   public boolean process() {
      boolean retVal = true;
      T status = null;
      final String TAG = Hc6046e76._se_v1("").intern();

      // Invalid parameters are reported at once and nothing is sent.
      if (!isValid()) {
         DebugLogger.e(TAG, Hc6046e76._se_v1("").intern());
         status = buildErrorStatus();
         notifyStatus(status);
      } else if (isServiceAvailable()) {
         DebugLogger.i(TAG, Hc6046e76._se_v1("").intern());
         // For non-direct types an acknowledgement is reported before the intent goes out; a null
         // status from the subclass skips this report.
         if (!isDirectType()) {
            status = buildResultStatus();
            if (status != null) {
               String message = Hc6046e76._se_v1("").intern() + status;
               DebugLogger.e(TAG, message);
               notifyStatus(status);
            }
         }
         Intent intent = buildIntent();
         if (intent != null) {
            startService(intent);
         }
         Intent[] intents = buildExtraIntents();
         if (intents != null) {
            String message = Hc6046e76._se_v1("").intern() + intents.length;
            DebugLogger.e(TAG, message);
            for (Intent i : intents) {
               startService(i);
            }
         }
         // Called only on the service path, after all intents were handed over.
         PushSdkHelper.onServiceRequested(context);
      } else {
         // Fallback path: the subclass produces the status, for example through a network request.
         status = queryStatus();
         String statusMessage = Hc6046e76._se_v1("").intern() + status;
         DebugLogger.i(TAG, statusMessage);
         if (status != null) {
            // A direct type whose code equals a fixed value returns true without reporting
            // anything or checking for errors.
            if (isDirectType()) {
               String code = status.getCode();
               if (Hc6046e76._se_v1("").intern().equals(code)) {
                  return true;
               }
            }

            // When the resolved service belongs to another package, the status is reported
            // whatever its code.
            if (isForeignService()) {
               String message = Hc6046e76._se_v1("").intern();
               DebugLogger.e(TAG, message);
               notifyStatus(status);
            } else {
               // An empty code gets a fixed default only for the numeric parse below; the equality
               // check still uses the unmodified code.
               String code = status.getCode();
               if(TextUtils.isEmpty(code)) {
                  code = Hc6046e76._se_v1("").intern();
               }
               String statusCode = status.getCode();
               if (Hc6046e76._se_v1("").intern().equals(statusCode)) {
                  notifyStatus(status);
               }
               // Throws NumberFormatException if the code is not numeric.
               int eCode = Integer.valueOf(code);
               if (isCodeInRange(eCode)) {
                  String message = Hc6046e76._se_v1("").intern() +
                          eCode + Hc6046e76._se_v1("").intern() + status.getMessage();
                  DebugLogger.e(TAG, message);
                  notifyStatus(status);
               }
            }
         }
      }

      // Converts the final status into the return value; the early return above skips this.
      if (status != null) {
         String statusCode = Hc6046e76._se_v1("").intern() + status.getCode();
         DebugLogger.e(TAG, statusCode);
         retVal = !isErrorStatus(status);
      }
      return retVal;
   }
}
