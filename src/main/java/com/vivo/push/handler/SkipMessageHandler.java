/*
 * Handles a notification-click command by converting its notification item into a message. Only
 * when the command's task id equals this app's package name does it cancel the app's notifications
 * and send a ParamsCommand with code 1030 carrying the message id and package details. It then
 * opens content by the message's skip type. Type 1 launches the app through LaunchAppRunnable,
 * type 2 opens a URI with a view intent, type 3 opens nothing, and type 4 starts an intent parsed
 * from a URI and confined to this package. Within the switch, unknown types and rejected type-4
 * intents return without posting NotificationMessageTask through TaskExecutor; every other path
 * posts it.
 */
package com.vivo.push.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand2;
import com.vivo.push.PushManager2;
import com.vivo.push.TaskExecutor;
import com.vivo.push.command.NotificationMessageCommand;
import com.vivo.push.command.ParamsCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.MessageConvertUtil;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public final class SkipMessageHandler extends BaseCommandHandler {

    public SkipMessageHandler(PushCommand2 pushCommand) {
        super(pushCommand);
    }

    public static Context getContext(SkipMessageHandler handler) {
        return handler.context;
    }

    /**
     * Public wrapper over the private putExtras so LaunchAppRunnable can copy extras onto the
     * intents it builds.
     */
    public static Intent applyParams(Intent intent, Map map) {
        return putExtras(intent, map);
    }

    private void postMessageTask(UPSNotificationMessage upsnotificationmessage) {
        // Passes this handler and the message to NotificationMessageTask, run through
        // TaskExecutor.
        TaskExecutor.execute(new NotificationMessageTask(this, upsnotificationmessage));
    }

    /**
     * Copies every entry with a non-null key as a string extra; null values are put as given, and
     * a null map leaves the intent unchanged. Example: {a=1, null=2} adds only extra a. The same
     * intent is returned.
     */
    private static Intent putExtras(Intent intent, Map<String, String> map) {
        if (map != null && map.entrySet() != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry != null && entry.getKey() != null) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }
        return intent;
    }

    @Override
    public final void handleCommand(PushCommand2 pushCommand) {
        // Assumes only NotificationMessageCommand is routed here; any other type throws
        // ClassCastException.
        NotificationMessageCommand command = (NotificationMessageCommand) pushCommand;
        InsideNotificationItem insidenotificationitem = command.getNotificationItem();
        String tag = Hc6046e76._se_v1("").intern();
        // A command without a notification item is only logged.
        if (insidenotificationitem == null) {
            LogUtil.debug(tag, Hc6046e76._se_v1("").intern());
        } else {
            UPSNotificationMessage upsnotificationmessage = MessageConvertUtil.convert(insidenotificationitem);
            String targetPackage = command.getTaskId();
            // Every action below depends on this match between the command's task id and this
            // app's package name.
            boolean isOwnPackage = context.getPackageName().equals(targetPackage);
            if (isOwnPackage) {
                NotifyAdapterUtil.cancelNotify(context);
            }
            if (isOwnPackage) {
                // The command is built and sent before the skip type is examined, so it goes out
                // even when the type is unknown.
                ParamsCommand reportCommand = new ParamsCommand(1030L);
                HashMap<String, String> hashmap = new HashMap<>();
                hashmap.put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                String messageId = String.valueOf(command.getMsgId());
                hashmap.put(Hc6046e76._se_v1("").intern(), messageId);
                hashmap.put(Hc6046e76._se_v1("").intern(), context.getPackageName());
                String packageValue = PackageUtil.getPackageValue(context, context.getPackageName());
                // An empty package value is left out of the map rather than sent blank.
                if (!TextUtils.isEmpty(packageValue)) {
                    hashmap.put(Hc6046e76._se_v1("").intern(), packageValue);
                }
                reportCommand.setParams(hashmap);
                PushManager2.getInstance().sendCommand(reportCommand);
                LogUtil.debug(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(upsnotificationmessage.getSkipType()).append(Hc6046e76._se_v1("").intern()).toString());
                switch (upsnotificationmessage.getSkipType()) {
                    case 1:
                        Context appContext = context;
                        Map<String, String> params = upsnotificationmessage.getParams();
                        // The launch runs on a fresh thread, so the message task is posted without
                        // waiting for the activity to start.
                        new Thread(new LaunchAppRunnable(this, appContext, params)).start();
                        postMessageTask(upsnotificationmessage);
                        return;

                    case 2:
                        String skipContent = upsnotificationmessage.getSkipContent();
                        // Only content starting with one of the two accepted prefixes is opened;
                        // anything else is logged, and the message is still posted.
                        if (skipContent.startsWith(Hc6046e76._se_v1("").intern()) || skipContent.startsWith(Hc6046e76._se_v1("").intern())) {
                            Uri uri = Uri.parse(skipContent);
                            Intent viewIntent = new Intent(Hc6046e76._se_v1("").intern(), uri);
                            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
                            // context.
                            viewIntent.setFlags(0x10000000);
                            putExtras(viewIntent, upsnotificationmessage.getParams());
                            try {
                                context.startActivity(viewIntent);
                            } catch (Exception exception) {
                                // A failed start, such as ActivityNotFoundException when no app
                                // handles the URI, is logged and the flow still posts the message.
                                LogUtil.error(tag, Hc6046e76._se_v1("").intern().concat(String.valueOf(uri)));
                            }
                        } else {
                            LogUtil.error(tag, Hc6046e76._se_v1("").intern());
                        }
                        postMessageTask(upsnotificationmessage);
                        return;

                    case 3:
                        postMessageTask(upsnotificationmessage);
                        return;

                    case 4:
                        String intentUri = upsnotificationmessage.getSkipContent();
                        try {
                            // Flag 1 is Intent.URI_INTENT_SCHEME, so the skip content is parsed as
                            // an intent: URI.
                            Intent intent = Intent.parseUri(intentUri, 1);
                            String intentPackage = intent.getPackage();
                            String separator = Hc6046e76._se_v1("").intern();
                            // Only activities of this app that are exported may be opened
                            if (TextUtils.isEmpty(intentPackage) || context.getPackageName().equals(intentPackage)) {
                                String componentPackage;
                                // A null component counts as empty, so an intent without an
                                // explicit component passes the next check.
                                if (intent.getComponent() == null) {
                                    componentPackage = null;
                                } else {
                                    componentPackage = intent.getComponent().getPackageName();
                                }
                                if (TextUtils.isEmpty(componentPackage) || context.getPackageName().equals(componentPackage)) {
                                    // Clearing the selector and pinning the package keep
                                    // resolution inside this app even if the URI named a selector
                                    // elsewhere.
                                    intent.setSelector(null);
                                    intent.setPackage(context.getPackageName());
                                    intent.addFlags(0x14000000);
                                    putExtras(intent, upsnotificationmessage.getParams());
                                    // 0x10000 is MATCH_DEFAULT_ONLY; a resolved but unexported
                                    // activity is refused without posting the message, while a
                                    // null result still lets the start be tried, and its failure
                                    // is caught below.
                                    ActivityInfo activityinfo = intent.resolveActivityInfo(context.getPackageManager(), 0x10000);
                                    if (activityinfo != null && !activityinfo.exported) {
                                        LogUtil.error(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(activityinfo.toString()).toString());
                                        return;
                                    }
                                    context.startActivity(intent);
                                } else {
                                    // A component from another package is logged with both package
                                    // names and the message is not posted.
                                    LogUtil.error(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(context.getPackageName()).append(separator).append(intent.getPackage()).toString());
                                    return;
                                }
                            } else {
                                LogUtil.error(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(context.getPackageName()).append(separator).append(intent.getPackage()).toString());
                                return;
                            }
                        } catch (Exception exception) {
                            // A parse failure or failed start is logged with the raw URI, then the
                            // message is still posted.
                            LogUtil.error(tag, Hc6046e76._se_v1("").intern().concat(String.valueOf(intentUri)), exception);
                        }
                        postMessageTask(upsnotificationmessage);
                        return;

                    default:
                        // Unknown skip types are logged and return without posting the message.
                        LogUtil.error(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(upsnotificationmessage.getSkipType()).toString());
                        return;
                }
            } else {
                // Reached when the task id differs from this package; the message and the false
                // flag are logged and nothing is cancelled, sent or opened.
                LogUtil.error(tag, new StringBuilder(Hc6046e76._se_v1("").intern()).append(upsnotificationmessage).append(Hc6046e76._se_v1("").intern()).append(isOwnPackage).toString());
            }
        }
    }
}
