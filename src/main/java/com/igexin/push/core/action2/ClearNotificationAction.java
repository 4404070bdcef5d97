/*
 * Handles a push action that clears notifications. parseAction turns a JSON object into a
 * ClearNotificationBean. executeAction first tries a targeted clear: it looks up the task's
 * message id in the SDK database, stops the matching entry in PushConfig.taskMap, deletes its row,
 * cancels the notification id recorded in PushConfig.notificationIdMap, and drops a matching task
 * from TaskCache. If nothing was cancelled that way and clearAll is set, it cancels all of the
 * app's notifications and reflectively calls a clearing method on the vendor push client. It then
 * hands a non-empty doActionId to PushMessageHandler.checkSignature.
 */
package com.igexin.push.core.action2;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.assist.control.AbstractPushManager;
import com.igexin.assist.sdk.AssistPushController;
import com.igexin.foundation.core.log.SdkLog;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.bean.ClearNotificationBean;
import com.igexin.push.core.task2.PushTask;
import com.igexin.push.core.task2.TaskCache;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;

public class ClearNotificationAction implements PushMessageInterface {
   /**
    * The decoded prefix plus the class name, put in front of every log line written by this class.
    */
   private static final String logTag = StringDecoder._se_v1("").intern() + ClearNotificationAction.class.getName();

   /**
    * Logs the task id, then deletes the rows whose column matches taskId. Any failure is logged
    * and swallowed, so callers never see an exception.
    */
   private static void logAction(String taskId) {
      try {
         SdkLog.log(logTag + StringDecoder._se_v1("").intern() + taskId);
         PushCore.Holder.getInstance().database.delete(StringDecoder._se_v1("").intern(), new String[]{StringDecoder._se_v1("").intern()}, new String[]{taskId});
      } catch (Throwable e) {
         SdkLog.log(logTag + StringDecoder._se_v1("").intern() + e.toString());
         return;
      }
   }

   @Override
   public boolean executeAction(PushTaskBean task, BaseActionBean action) {
      // idColumn and tableName are used for both the query and the delete below, so the row that
      // is read is the same row that is removed.
      String idColumn = StringDecoder._se_v1("").intern();
      String tableName = StringDecoder._se_v1("").intern();
      ClearNotificationBean bean = (ClearNotificationBean) action;
      String taskId = bean.taskId;
      Context context = PushConfig.appContext;
      String notificationType = StringDecoder._se_v1("").intern();
      // The same string that selects the system service is compared later with the type of the
      // task's pending action.
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(notificationType);
      // Stays false unless one specific notification was cancelled. It decides whether the
      // clearAll fallback runs.
      boolean cancelled = false;
      // A null or empty taskId skips the lookup entirely, so only the clearAll branch can act.
      if(!TextUtils.isEmpty(taskId)) {
         Cursor cursor = null;
         try {
            cursor = PushCore.Holder.getInstance().database.query(tableName, new String[]{idColumn}, new String[]{taskId}, StringDecoder._se_v1("").intern());
            if(cursor != null) {
               String taskKey;
               // With no matching row, taskKey stays "" and the stop-and-cancel block is skipped.
               if(cursor.moveToFirst()) {
                  String messageId = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
                  PushMessageHandler.getInstance();
                  // The combined key of task id and message id is the key used in
                  // PushConfig.taskMap.
                  taskKey = PushMessageHandler.combineKey(taskId, messageId);
               } else {
                  taskKey = "";
               }

               if(!taskKey.equals("")) {
                  PushTaskBean runningTask = PushConfig.taskMap.get(taskKey);
                  if(runningTask != null) {
                     // The running task is marked stopped before its row is deleted. A failed
                     // delete is only logged and does not prevent the cancel steps.
                     runningTask.setStop(true);
                     try {
                        SdkLog.log(logTag + StringDecoder._se_v1("").intern() + taskId);
                        PushCore.Holder.getInstance().database.delete(tableName, new String[]{idColumn}, new String[]{taskId});
                     } catch (Throwable e) {
                        SdkLog.log(logTag + StringDecoder._se_v1("").intern() + e.toString());
                     }

                     // Cancel the notification shown for this task, if its pending action is a notification
                     String perActionId = String.valueOf(runningTask.getPerActionid());
                     // All three conditions must hold: the pending action id differs from the
                     // decoded sentinel, that action has the notification type, and a notification
                     // id was recorded for this task. The map entry is removed afterwards, so a
                     // repeated clear does not cancel the same id again.
                     if(!perActionId.equals(StringDecoder._se_v1("").intern())
                           && runningTask.getBaseAction(perActionId).getType().equals(notificationType)
                           && PushConfig.notificationIdMap.containsKey(taskId)) {
                        notificationManager.cancel(PushConfig.notificationIdMap.get(taskId).intValue());
                        PushConfig.notificationIdMap.remove(taskId);
                        cancelled = true;
                     }

                     try {
                        // The cached task is looked up under a fixed key and removed only when its
                        // task id, as a string, equals taskId. Lookup errors are ignored.
                        PushTask pending = TaskCache.getInstance().getTask(Long.valueOf(11111111L));
                        if(pending != null && String.valueOf(pending.getTaskId()).equals(taskId)) {
                           TaskCache.getInstance().removeTask(pending);
                        }
                     } catch (Throwable e) {
                        // ignored
                     }
                  }
               }
            }
         } catch (Throwable e) {
            // Any failure during the lookup resets cancelled, so the clearAll fallback can still
            // run.
            cancelled = false;
         } finally {
            // The cursor is closed on every path, including after an exception.
            if(cursor != null) {
               cursor.close();
            }
         }
      }

      try {
         // Example: taskId is empty and clearAll is true, so cancelled is false and every
         // notification of the app is cancelled.
         if(!cancelled && bean.clearAll) {
            SdkLog.log(logTag + StringDecoder._se_v1("").intern());
            notificationManager.cancelAll();
            AssistPushController controller = AssistPushController.getInstance();
            Context appContext = PushConfig.appContext;
            AbstractPushManager pushManager = controller.pushManager;
            // The vendor step runs only when a push manager is present and reports support. Brand
            // codes other than the two compared below get only cancelAll.
            if(pushManager != null && pushManager.isSupport()) {
               // The first brand code selects MiPushClient and the second selects PushManager. The
               // same methodName is invoked on either class.
               boolean isMiPush = controller.pushManager.getBrandCode().equals(StringDecoder._se_v1("").intern());
               String errorPrefix = StringDecoder._se_v1("").intern();
               String methodName = StringDecoder._se_v1("").intern();
               // Also clear the notifications posted through the vendor push channel
               if(isMiPush) {
                  try {
                     String command = MiPushClient.COMMAND_REGISTER;
                     // A static method taking a Context is invoked with a null receiver. Failures
                     // are logged with errorPrefix and do not stop the flow.
                     MiPushClient.class.getDeclaredMethod(methodName, Context.class).invoke(null, appContext);
                  } catch (Throwable e) {
                     SdkLog.log(errorPrefix + e.toString());
                  }

                  SdkLog.log(StringDecoder._se_v1("").intern());
               } else if(controller.pushManager.getBrandCode().equals(StringDecoder._se_v1("").intern())) {
                  try {
                     PushManager.class.getDeclaredMethod(methodName, Context.class).invoke(null, appContext);
                  } catch (Throwable e) {
                     SdkLog.log(errorPrefix + e.toString());
                  }

                  SdkLog.log(StringDecoder._se_v1("").intern());
               }
            }
         }
      } catch (Throwable e) {
         // ignored
      }

      // Runs whether or not anything was cleared. It is skipped only for an empty doActionId.
      if(!action.getDoActionId().equals("")) {
         PushMessageHandler.getInstance();
         PushMessageHandler.checkSignature(task.getTaskId(), task.getMessageId(), action.getDoActionId());
      }

      return true;
   }

   @Override
   public BaseActionBean parseAction(JSONObject json) {
      String taskIdKey = StringDecoder._se_v1("").intern();
      String actionIdKey = StringDecoder._se_v1("").intern();
      String doActionIdKey = StringDecoder._se_v1("").intern();

      ClearNotificationBean bean;
      try {
         // The three keys are required, and a missing one yields null. clearAll is optional, and
         // optBoolean makes it false when it is absent.
         if(!json.has(doActionIdKey) || !json.has(actionIdKey) || !json.has(taskIdKey)) {
            return null;
         }

         bean = new ClearNotificationBean();
         bean.setType(StringDecoder._se_v1("").intern());
         bean.setActionId(json.getString(actionIdKey));
         bean.setDoActionId(json.getString(doActionIdKey));
         bean.taskId = json.getString(taskIdKey);
         bean.clearAll = json.optBoolean(StringDecoder._se_v1("").intern());
      } catch (Exception e) {
         return null;
      }

      return bean;
   }

   @Override
   public PushMessageInterface.ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action) {
      // No preparation is needed, so the action is always ready.
      return PushMessageInterface.ActionPrepareState.success;
   }
}
