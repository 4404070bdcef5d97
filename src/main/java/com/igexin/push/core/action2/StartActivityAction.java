/*
 * Opens an activity for a URL carried by a push action. parseAction builds a RequestUrlBuilder
 * from JSON, requiring a non-empty url, and sets appendSuffix and appendDeviceId when two optional
 * keys equal a decoded enabling value. executeAction moves one named query parameter's value out
 * of baseUrl into suffix. It then starts an activity whose intent targets that suffix as package
 * and carries builder.buildUrl() as data. stripParam applies the same splitting for a caller-given
 * parameter name.
 */
package com.igexin.push.core.action2;

import android.content.Intent;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.config.ConfigKeys;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.dispatch.PushMessageHandler;
import com.igexin.push.core.bean.RequestUrlBuilder;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartActivityAction implements PushMessageInterface {
   private static final String tag = ConfigKeys.LOG_TAG;

   // Removes the given parameter from the URL and keeps its value as the suffix.
   private static void stripParam(RequestUrlBuilder builder, String paramName) {
      // A null baseUrl, or one without the parameter, leaves the builder unchanged.
      String url = builder.baseUrl;
      if(url == null) {
         return;
      }

      int paramIndex = url.indexOf(paramName);
      if(paramIndex == -1) {
         return;
      }

      String value = null;
      String separator = StringDecoder._se_v1("").intern();
      // The separator index is the first occurrence anywhere in the url, not the first one after
      // the parameter.
      int separatorIndex = url.indexOf(separator);
      String remaining = "";
      String assign = StringDecoder._se_v1("").intern();
      String part;
      // With no separator, the parameter is taken to run to the end of the url, and the character
      // before it is dropped from the remaining url.
      if(separatorIndex == -1) {
         remaining = url.substring(0, paramIndex - 1);
         part = url.substring(paramIndex);
         if(part.contains(assign)) {
            value = part.substring(part.indexOf(assign) + 1);
         }
      } else if(url.charAt(paramIndex - 1) == '?') {
         remaining = url.substring(0, paramIndex) + url.substring(separatorIndex + 1);
         part = url.substring(paramIndex, separatorIndex);
         if(part.contains(assign)) {
            value = part.substring(part.indexOf(assign) + 1);
         }
      } else if(url.charAt(paramIndex - 1) == '&') {
         String head = url.substring(0, paramIndex - 1);
         String tail = url.substring(paramIndex);
         int nextIndex = tail.indexOf(separator);
         if(nextIndex != -1) {
            remaining = tail.substring(nextIndex);
            tail = tail.substring(0, nextIndex);
         }

         value = tail.substring(tail.indexOf(assign) + 1);
         remaining = head + remaining;
      }

      // When the parameter is preceded by neither '?' nor '&', remaining stays "" and value stays
      // null, which empties baseUrl.
      builder.baseUrl = remaining;
      builder.suffix = value;
   }

   @Override
   public final boolean executeAction(PushTaskBean task, BaseActionBean action) {
      RequestUrlBuilder builder = (RequestUrlBuilder) action;
      String url = builder.baseUrl;
      if(url != null) {
         int paramIndex = url.indexOf(StringDecoder._se_v1("").intern());
         // Same splitting rules as stripParam, applied to a fixed parameter name.
         if(paramIndex != -1) {
            // Move the parameter's value out of the URL into the suffix
            String value = null;
            String separator = StringDecoder._se_v1("").intern();
            int separatorIndex = url.indexOf(separator);
            String assign = StringDecoder._se_v1("").intern();
            String remaining;
            String part;
            if(separatorIndex == -1) {
               remaining = url.substring(0, paramIndex - 1);
               part = url.substring(paramIndex);
               if(part.contains(assign)) {
                  value = part.substring(part.indexOf(assign) + 1);
               }
            } else if(url.charAt(paramIndex - 1) == '?') {
               remaining = url.substring(0, paramIndex) + url.substring(separatorIndex + 1);
               part = url.substring(paramIndex, separatorIndex);
               if(part.contains(assign)) {
                  value = part.substring(part.indexOf(assign) + 1);
               }
            } else if(url.charAt(paramIndex - 1) == '&') {
               String head = url.substring(0, paramIndex - 1);
               String tail = url.substring(paramIndex);
               int nextIndex = tail.indexOf(separator);
               String rest;
               if(nextIndex != -1) {
                  rest = tail.substring(nextIndex);
                  String param = tail.substring(0, nextIndex);
                  value = param.substring(param.indexOf(assign) + 1);
               } else {
                  value = tail.substring(tail.indexOf(assign) + 1);
                  rest = "";
               }

               remaining = head + rest;
            } else {
               // When neither '?' nor '&' precedes the parameter, baseUrl becomes "" and suffix
               // becomes null.
               remaining = "";
            }

            builder.baseUrl = remaining;
            builder.suffix = value;
         }
      }

      Intent intent = new Intent();
      intent.setAction(StringDecoder._se_v1("").intern());
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The extracted value restricts the intent to that package. A null suffix leaves the intent
      // without a package restriction.
      intent.setPackage(builder.suffix);
      // buildUrl runs after baseUrl and suffix have been rewritten, so the intent data reflects
      // the stripped url.
      intent.setData(Uri.parse(builder.buildUrl()));
      try {
         // Failures to start the activity, such as no matching activity, are swallowed, and the
         // method still reports success.
         PushConfig.appContext.startActivity(intent);
      } catch (Exception e) {
         // ignored
      }

      builder.buildUrl();
      if(!action.getDoActionId().equals("")) {
         PushMessageHandler.getInstance();
         PushMessageHandler.checkSignature(task.getTaskId(), task.getMessageId(), action.getDoActionId());
      }

      return true;
   }

   @Override
   public final BaseActionBean parseAction(JSONObject json) {
      String secondOptionKey = StringDecoder._se_v1("").intern();
      String firstOptionKey = StringDecoder._se_v1("").intern();
      String actionIdKey = StringDecoder._se_v1("").intern();
      String doActionIdKey = StringDecoder._se_v1("").intern();
      String urlKey = StringDecoder._se_v1("").intern();

      RequestUrlBuilder builder;
      boolean hasFirstOption;
      try {
         // url, doActionId and actionId are required. A missing key or an empty url yields null.
         if(!json.has(urlKey) || !json.has(doActionIdKey) || !json.has(actionIdKey)) {
            return null;
         }

         String url = json.getString(urlKey);
         if(url.equals("")) {
            return null;
         }

         builder = new RequestUrlBuilder();
         builder.setType(StringDecoder._se_v1("").intern());
         builder.setActionId(json.getString(actionIdKey));
         builder.setDoActionId(json.getString(doActionIdKey));
         builder.baseUrl = url;
         hasFirstOption = json.has(firstOptionKey);
      } catch (JSONException e) {
         return null;
      }

      // Each option flag is set only when its key is present and its string value equals this
      // enabling value. Otherwise the flag keeps its default.
      String enabledValue = StringDecoder._se_v1("").intern();
      try {
         if(hasFirstOption && enabledValue.equals(json.getString(firstOptionKey))) {
            builder.appendSuffix = true;
         }

         if(json.has(secondOptionKey) && enabledValue.equals(json.getString(secondOptionKey))) {
            builder.appendDeviceId = true;
         }

         // A JSONException while reading either option discards the whole action and returns null.
         return builder;
      } catch (JSONException e) {
         return null;
      }
   }

   @Override
   public final PushMessageInterface.ActionPrepareState prepareExecuteAction(PushTaskBean task, BaseActionBean action) {
      // No preparation step, so the action is always ready.
      return PushMessageInterface.ActionPrepareState.success;
   }
}
