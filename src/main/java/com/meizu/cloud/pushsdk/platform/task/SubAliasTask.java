/*
 * Sets, resets or queries an app's alias (type 0, 1 or 2) as push type 8, sending results to
 * targetPackage or, when that is empty, to the app's own package. On the service path buildIntent
 * carries the request parameters for types other than 2, while createAckStatus answers type 2 from
 * the locally stored alias. On the fallback path queryAliasStatus skips the network when the
 * stored alias and an in-memory flag kept per package and type show nothing is pending; otherwise
 * it calls subscribeAlias or unsubscribeAlias and turns the response into a SubAliasStatus. Type,
 * alias and pushId must be set before execute.
 */
package com.meizu.cloud.pushsdk.platform.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.network.error.ErrorDetail;
import com.meizu.cloud.pushsdk.network.response.AliasResponse;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequests;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Extends the raw base type, so the overrides take and return BasicPushStatus and cast where
 * needed.
 */
public class SubAliasTask extends BasePushTask {
   /**
    * Keys are targetPackage, a fixed separator and type. True marks a set or reset not yet
    * confirmed by a success code, and the flags live only as long as this task.
    */
   private final Map<String, Boolean> aliasFlags = new HashMap();
   /**
    * Selects the branch in queryAliasStatus: 0 sets, 1 resets, 2 queries; it defaults to 0.
    */
   private int type;
   private String alias;
   private String pushId;

   public SubAliasTask(Context context, PushRequests requests, ScheduledExecutorService executor) {
      // appId, uid and pushId start as null, so isValid fails until they are set.
      this(context, null, null, null, requests, executor);
   }

   public SubAliasTask(Context context, PushRequests requests, ScheduledExecutorService executor, boolean verifyPackage) {
      this(context, requests, executor);
      this.verifyPackage = verifyPackage;
   }

   public SubAliasTask(Context context, String appId, String uid, String pushId, PushRequests requests, ScheduledExecutorService executor) {
      this(context, appId, uid, requests, executor);
      this.pushId = pushId;
   }

   public SubAliasTask(Context context, String appId, String uid, PushRequests requests, ScheduledExecutorService executor) {
      super(context, appId, uid, requests, executor);
   }

   /**
    * 设置是否（ 执行或未执行）过新增加或者重置别名操作
    */
   private void setAliasFlag(boolean flag) {
      // A null targetPackage is concatenated as "null", so with type 1 the key is "null" plus the
      // separator plus "1".
      String key = targetPackage + Hc6046e76._se_v1("").intern() + type;
      aliasFlags.put(key, flag);
   }

   private void saveAlias(String alias) {
      String pkg = TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage;
      PushPreferences.saveAlias(context, pkg, alias);
   }

   private String loadAlias() {
      String pkg = TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage;
      return PushPreferences.getAlias(context, pkg);
   }

   /**
    * 获取是否（执行或未执行）过新增加或者重置别名操作
    */
   private boolean getAliasFlag() {
      String key = targetPackage + Hc6046e76._se_v1("").intern() + type;
      Boolean flag = aliasFlags.get(key);
      // A missing entry counts as pending, so the first set or reset on a new task always reaches
      // the server.
      return flag == null ? true : flag;
   }

   /**
    * Whether the alias is stored locally before the request is sent.
    */
   private boolean isAliasUnset() {
      // True only when the task is disabled and targetPackage equals one fixed package name.
      return !enabled && Hc6046e76._se_v1("").intern().equals(targetPackage);
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setAlias(String alias) {
      this.alias = alias;
   }

   public void setPushId(String pushId) {
      this.pushId = pushId;
   }

   @Override
   public boolean isValid() {
      // All three values must be non-empty; createParamErrorStatus checks them in the same order.
      return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(pushId);
   }

   @Override
   public BasicPushStatus buildErrorStatus() {
      return createParamErrorStatus();
   }

   @Override
   public void notifyStatus(BasicPushStatus status) {
      // Throws ClassCastException unless the status is a SubAliasStatus.
      sendStatus((SubAliasStatus) status);
   }

   public void sendStatus(SubAliasStatus status) {
      String pkg = TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage;
      PlatformMessageSender.sendSubAliasStatus(context, pkg, status);
   }

   @Override
   public BasicPushStatus queryStatus() {
      return queryAliasStatus();
   }

   @Override
   public Intent buildIntent() {
      Intent intent = null;
      // Type 2 yields null, so process starts no service and answers only through createAckStatus.
      if(type != 2){
         intent = new Intent();
         intent.putExtra(Hc6046e76._se_v1("").intern(), appId);
         intent.putExtra(Hc6046e76._se_v1("").intern(), userId);
         intent.putExtra(Hc6046e76._se_v1("").intern(),context.getPackageName());
         intent.putExtra(Hc6046e76._se_v1("").intern(), pushId);
         intent.putExtra(Hc6046e76._se_v1("").intern(),getPushType());
         intent.putExtra(Hc6046e76._se_v1("").intern(),type);
         intent.putExtra(Hc6046e76._se_v1("").intern(),alias);
      }
      return intent;
   }

   @Override
   public BasicPushStatus buildResultStatus() {
      return createAckStatus();
   }

   @Override
   public int getPushType() {
      return 8;
   }

   /**
    * The message names the first missing value, checked in the order appId, userId, pushId. If
    * none is missing, the status keeps its code and has no message.
    */
   public SubAliasStatus createParamErrorStatus() {
      SubAliasStatus status = new SubAliasStatus();
      status.setCode(Hc6046e76._se_v1("").intern());
      String message;
      if (TextUtils.isEmpty(appId)) {
         message = Hc6046e76._se_v1("").intern();
      } else if (TextUtils.isEmpty(userId)) {
         message = Hc6046e76._se_v1("").intern();
      } else if (TextUtils.isEmpty(pushId)) {
         message = Hc6046e76._se_v1("").intern();
      } else {
         return status;
      }

      status.setMessage(message);
      return status;
   }

   /**
    * 新增加别名（setAlias）和重置别名（resetAlias）的结果（判断服务端是否失败）处理
    * 查询别名（getAlias）的结果处理
    */
   public SubAliasStatus queryAliasStatus() {
      // pushId and an empty message are preset; a successful server reply replaces this object
      // below.
      SubAliasStatus status = new SubAliasStatus();

      AliasResponse resp = null;
      status.setPushId(pushId);
      status.setMessage("");
      String successCode = Hc6046e76._se_v1("").intern();

      switch (type) {
         case 0 :
            //新增别名（setAlias）操作
            if (alias.equals(loadAlias()) && !getAliasFlag()) {
               status.setCode(successCode);
               status.setAlias(alias);
               break;
            }

            // Marked pending before the request, so a failed or non-success reply leaves it set
            // and the next call retries.
            setAliasFlag(true);
            if (isAliasUnset()) {
               saveAlias(alias);
            }

            resp = requests.subscribeAlias(appId, userId, pushId, alias);
            break;
         case 1 :
            //重置别名（resetAlias）操作
            if (!TextUtils.isEmpty(loadAlias()) || getAliasFlag()) {
               setAliasFlag(true);
               if (isAliasUnset()) {
                  saveAlias("");
               }

               resp = requests.unsubscribeAlias(appId, userId, pushId, alias);
               break;
            }

            status.setCode(successCode);
            status.setAlias("");
            break;
         // Query is answered from local storage only, without a network call.
         case 2:
            //查询别名（getAlias）操作
            status.setAlias(loadAlias());
            status.setCode(successCode);
            break;
      }

      // resp stays null when a branch was answered locally; that status already carries the
      // success code.
      if (resp != null) {
         String tag = Hc6046e76._se_v1("").intern();
         if (resp.isSuccess()) {
            status = new SubAliasStatus((String) resp.getResult());
            String message = Hc6046e76._se_v1("").intern() + status;
            DebugLogger.e(tag, message);
             // Only a success code clears the pending flag.
             if (successCode.equals(status.getCode())) {
                setAliasFlag(false);
             }
         } else {
            ErrorDetail e = resp.getError();
            if (e.getErrorBody() != null) {
               String message = Hc6046e76._se_v1("").intern() +
                       e.getErrorCode() + Hc6046e76._se_v1("").intern() + e.getErrorBody();
               DebugLogger.e(tag, message);
            }

            // The network error's code and message replace the status fields; the error body is
            // logged only when present.
            status.setCode(String.valueOf(e.getErrorCode()));
            status.setMessage(e.getErrorMessage());
            String message = Hc6046e76._se_v1("").intern() + status;
            DebugLogger.e(tag, message);
         }
      }
      return status;
   }

   public SubAliasStatus createAckStatus() {
      // Only type 2 gets an acknowledgement, built from the stored alias; other types return null,
      // so process reports nothing before sending.
      if(type == 2){
         SubAliasStatus status = new SubAliasStatus();
         status.setCode(Hc6046e76._se_v1("").intern());
         status.setPushId(pushId);
         status.setAlias(loadAlias());
         status.setMessage(Hc6046e76._se_v1("").intern());
         return status;
      }
      return null;
   }
}
