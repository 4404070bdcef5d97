/*
 * Handles push intents whose payload becomes a MessageV3, from the acceptance check through
 * parsing, validation, notification building, display-state choice and statistics reporting. Each
 * Object-typed override inherited from BaseMessageHandler casts its argument to MessageV3 and
 * hands it to a typed public method. parseMessageV3 assembles the message from intent extras
 * through the inherited getters. resolveDisplayState folds the bright-remind, ad-install and
 * time-window settings into one numeric state. scheduleDisplay and dispatchToService both wrap the
 * message in an intent addressed to NotificationService: the first fires it later through
 * AlarmManager, the second passes it to the client's IntentQueue.
 */
package com.meizu.cloud.pushsdk.handler.dispatch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.PushClient2;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.PushHandler;
import com.meizu.cloud.pushsdk.handler.dispatch.report.IntentQueue;
import com.meizu.cloud.pushsdk.notification.BaseNotification;
import com.meizu.cloud.pushsdk.notification.DefaultNotification;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.PurePictureNotification;
import com.meizu.cloud.pushsdk.notification.StyledNotification;
import com.meizu.cloud.pushsdk.notification.system.AndroidPicNotification;
import com.meizu.cloud.pushsdk.notification.system.AndroidStandardNotification;
import com.meizu.cloud.pushsdk.notification.system.AndroidTextNotification;
import com.meizu.cloud.pushsdk.notification.system.VideoNotification;
import com.meizu.cloud.pushsdk.notification.flyme.FlymePicNotification;
import com.meizu.cloud.pushsdk.notification.flyme.FlymeStandardNotification;
import com.meizu.cloud.pushsdk.notification.flyme.FlymeTextNotification;
import com.meizu.cloud.pushsdk.notification.model.BrightRemindSetting;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;
import com.meizu.cloud.pushsdk.notification.model.styleenum.BaseStyleModel;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.PackageSettings;
import com.meizu.cloud.pushsdk.util.StatsReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every override below casts its Object argument to MessageV3 without checking, so callers must
 * pass only objects produced by parseMessage; any other type throws ClassCastException.
 */
public class IntentMessageHandler extends BaseMessageHandler {

    public IntentMessageHandler(Context context, PushHandler pushHandler) {
        super(context, pushHandler);
    }

    @Override
    public boolean canHandleIntent(Intent intent) {
        String tag = Hc6046e76._se_v1("").intern();
        DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
        // The permission check on the intent's target package runs first, so an intent that fails
        // it is rejected before its action or extras are read.
        if (!checkPermission(0, getTargetPackage(intent))) {
            return false;
        }
        String action = intent.getAction();
        // First accepting path: the action and the push data must each equal a fixed constant; if
        // either differs, control falls through to the second check.
        if (Hc6046e76._se_v1("").intern().equals(action)) {
            String pushData = getPushData(intent);
            if (Hc6046e76._se_v1("").intern().equals(pushData)) {
                return true;
            }
        }
        // Second accepting path, only when the push data is null or empty: the upload-data package
        // extra must be non-empty and isForPackage must confirm it; a missing or empty extra ends
        // in false.
        if (TextUtils.isEmpty(getPushData(intent))) {
            String uploadDataPackageName = intent.getStringExtra(Hc6046e76._se_v1("").intern());
            if (!TextUtils.isEmpty(uploadDataPackageName) && isForPackage(uploadDataPackageName)) {
                DebugLogger.e(tag, Hc6046e76._se_v1("").intern());
                return true;
            }
        }
        return false;
    }

    @Override
    public Object parseMessage(Intent intent) {
        return parseMessageV3(intent);
    }

    public MessageV3 parseMessageV3(Intent intent) {
        // The push data is read once and decides which extra supplies the message content.
        String action = getPushData(intent);
        // the message content is read from a different extra depending on the push data
        String content = intent.getStringExtra(Hc6046e76._se_v1("").intern().equals(action)
                ? Hc6046e76._se_v1("").intern()
                : Hc6046e76._se_v1("").intern());
        // MessageV3.parse receives this application's own package name first and the intent's
        // target package second; every other field comes from an inherited getter on the same
        // intent.
        return MessageV3.parse(
                getContext().getPackageName(),
                getTargetPackage(intent),
                getTimestamp(intent),
                getAppKey(intent),
                getMessageId(intent),
                getTaskId(intent),
                content,
                isFlagSet(intent),
                getLongValue(intent));
    }

    @Override
    public boolean isMessageValid(Object messageObj, String eventId) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        return checkMessageValid(messageV3, eventId);
    }

    @Override
    public BaseNotification buildNotification(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        return createNotification(messageV3);
    }

    @Override
    public int getDisplayState(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        return resolveDisplayState(messageV3);
    }

    @Override
    public void deliverNotification(Object messageObj, BaseNotification baseNotification) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        sendNotification(messageV3, baseNotification);
    }

    @Override
    public void onClick(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        reportClick(messageV3);
    }

    @Override
    public void dispatchToService(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        dispatchToService(messageV3);
    }

    @Override
    public void onArrival(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        reportArrival(messageV3);
    }

    /**
     * The type code is constant, so every instance reports 4 whatever intent it handled.
     */
    @Override
    public int getMessageType() {
        return 4;
    }

    @Override
    public boolean checkUriPackage(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        return isUriPackageInstalled(messageV3);
    }

    @Override
    public void onSchedule(Object messageObj) {
        MessageV3 messageV3 = (MessageV3) messageObj;
        scheduleDisplay(messageV3);
    }

    public boolean isUriPackageInstalled(MessageV3 messageV3) {
        // Starts as true, so a message with a null or empty URI package passes; only a named
        // package is checked against what is installed.
        boolean isInstalled = true;
        String uriPackage = messageV3.getUriPackageName();
        if (!TextUtils.isEmpty(uriPackage)) {
            isInstalled = MzSystemUtils.isPackageInstalled(getContext(), uriPackage);
        }
        return isInstalled;
    }

    /**
     * Returns one string field of the self-defined content parsed as a JSON object, or null when
     * that content is empty, is not valid JSON, or lacks the field, since JSONObject.getString
     * throws JSONException for a missing key and that exception is caught and logged here.
     */
    private String getSelfDefineValue(MessageV3 message) {
        MzPushMessage mzPushMessage = MzPushMessage.fromMessageV3(message);
        String selfDefineCentent = mzPushMessage.getSelfDefineContentString();
        if (!TextUtils.isEmpty(selfDefineCentent)) {
            try {
                JSONObject json = new JSONObject(selfDefineCentent);
                return json.getString(Hc6046e76._se_v1("").intern());
            } catch (JSONException e) {
                DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            }
        }
        return null;
    }

    // 0: show normally, 1-3: timed display states, 4: bright-screen reminder, 5: suppressed by ad install check
    public int resolveDisplayState(MessageV3 messageV3) {
        int state = 0;
        BrightRemindSetting brightRemindSetting = messageV3.getBrightRemindSetting();
        // Bright-remind has priority: when it is enabled and the device is not interactive, the
        // state is 4 and neither the ad settings nor the time-window settings are examined.
        if (brightRemindSetting != null && messageV3.getBrightRemindSetting().getIsBrightRemind() &&
                !MzSystemUtils.isInteractive(getContext())) {
            state = 4;
        } else {
            // Once an ad option with a non-empty install package is present, the time-display
            // branch is skipped, so the result can only be 5 or 0.
            if (messageV3.getAdvertisementOption() != null
                    && !TextUtils.isEmpty(messageV3.getAdvertisementOption().getAdInstallPackage())) {
                long installTime = PackageSettings.getPackageTimestamp(getContext(),
                        messageV3.getAdvertisementOption().getAdPackage());
                DebugLogger.i(Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern() + installTime);
                // A zero timestamp leaves state 0; otherwise the message is blocked while less
                // than 14 days, 14*24*60*60*1000 = 1,209,600,000 ms, have passed since that
                // timestamp, a value that still fits in an int. A timestamp 3 days old gives 5,
                // one 15 days old gives 0.
                if (installTime != 0
                        && installTime + 14 * 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
                    state = 5;
                    StatsReporter.reportAdPackageBlocked(getContext(),
                            messageV3.getAdvertisementOption().getAdInstallPackage(),
                            messageV3.getDeviceId(),
                            messageV3.getTaskId(),
                            messageV3.getSeqId(),
                            messageV3.getPushTimestamp());
                }
            } else if (messageV3.getTimeDisplaySetting() != null && messageV3.getTimeDisplaySetting().isTimeDisplay()) {
                // The end time is tested before the start time, so with start=1000, end=2000:
                // now=2500 gives 1, now=1500 gives 2, now=500 gives 3. Both times are strings read
                // with Long.valueOf, so a null or non-numeric value throws NumberFormatException.
                if (System.currentTimeMillis() > Long.valueOf(messageV3.getTimeDisplaySetting().getEndShowTime())) {
                    state = 1;
                    // Each timed state sends exactly one stats event with its own code, so the
                    // reported event always matches the returned state.
                    StatsReporter.reportEvent(getContext(),
                            Hc6046e76._se_v1("").intern(),
                            2200,
                            messageV3.getTaskId(),
                            messageV3.getDeviceId());
                } else if (System.currentTimeMillis() > Long.valueOf(messageV3.getTimeDisplaySetting().getStartShowTime())) {
                    state = 2;
                    StatsReporter.reportEvent(getContext(),
                            Hc6046e76._se_v1("").intern(),
                            2201,
                            messageV3.getTaskId(),
                            messageV3.getDeviceId());
                } else {
                    state = 3;
                    StatsReporter.reportEvent(getContext(),
                            Hc6046e76._se_v1("").intern(),
                            2202,
                            messageV3.getTaskId(),
                            messageV3.getDeviceId());
                }
            }
        }
        return state;
    }

    public void reportClick(MessageV3 messageV3) {
        // Forwards only identifiers held by the message, including its delayed-report millis, so a
        // click can be reported without the notification object.
        StatsReporter.reportClick(getContext(),
                messageV3.getUploadDataPackageName(),
                messageV3.getDeviceId(),
                messageV3.getTaskId(),
                messageV3.getSeqId(),
                messageV3.getPushTimestamp(),
                messageV3.getDelayedReportMillis());
    }

    public void reportArrival(MessageV3 messageV3) {
        // Sends the same fields as reportClick, through the arrival report.
        StatsReporter.reportArrival(getContext(),
                messageV3.getUploadDataPackageName(),
                messageV3.getDeviceId(),
                messageV3.getTaskId(),
                messageV3.getSeqId(),
                messageV3.getPushTimestamp(),
                messageV3.getDelayedReportMillis());
    }

    public boolean checkMessageValid(MessageV3 messageV3, String eventId) {
        // The event id is passed to the inherited isValid unchanged; no MessageV3-specific checks
        // are added here.
        return isValid(messageV3, eventId);
    }

    public BaseNotification createNotification(MessageV3 messageV3) {
        StyledNotification notification = null;
        PushNotificationBuilder builder = new PushNotificationBuilder(getContext());
        // The click package comes from the self-defined JSON and is null when that content is
        // missing or cannot be parsed.
        builder.setClickPackageName(getSelfDefineValue(messageV3));
        // The PushHandler configures the builder before any notification class receives it, so
        // every style shares the same configured builder.
        getHandler().configureNotificationBuilder(builder);
        NotificationStyle notificationStyle = messageV3.getNotificationStyle();
        String tag = Hc6046e76._se_v1("").intern();
        // Choice is made on two levels: the base style selects the Flyme, pure-picture or Android
        // family, and for Flyme and Android the inner style then selects standard, text, picture
        // or video; both families map video to the same VideoNotification class.
        if (notificationStyle != null) {
            int baseStyle = messageV3.getNotificationStyle().getBaseStyle();
            String msg = Hc6046e76._se_v1("").intern();
            if (BaseStyleModel.FLYME.getCode() == baseStyle) {
                int innerStyle = messageV3.getNotificationStyle().getInnerStyle();
                if (InnerStyleLayout.EXPANDABLE_STANDARD.getCode() == innerStyle) {
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
                    notification = new FlymeStandardNotification(getContext(), builder);
                } else if (InnerStyleLayout.EXPANDABLE_TEXT.getCode() == innerStyle) {
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
                    notification = new FlymeTextNotification(getContext(), builder);
                } else if (InnerStyleLayout.EXPANDABLE_PIC.getCode() == innerStyle) {
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
                    notification = new FlymePicNotification(getContext(), builder);
                } else if (InnerStyleLayout.EXPANDABLE_VIDEO.getCode() == innerStyle) {
                    DebugLogger.i(tag, msg);
                    notification = new VideoNotification(getContext(), builder);
                }
            } else if (BaseStyleModel.PURE_PICTURE.getCode() == baseStyle) {
                notification = new PurePictureNotification(getContext(), builder);
                DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
            } else if (BaseStyleModel.ANDROID.getCode() == baseStyle) {
                int innerStyle = messageV3.getNotificationStyle().getInnerStyle();
                if (InnerStyleLayout.EXPANDABLE_STANDARD.getCode() == innerStyle) {
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
                    notification = new AndroidStandardNotification(getContext(), builder);
                } else if (InnerStyleLayout.EXPANDABLE_TEXT.getCode() == innerStyle) {
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
                    notification = new AndroidTextNotification(getContext(), builder);
                } else if (InnerStyleLayout.EXPANDABLE_PIC.getCode() == innerStyle) {
                    DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
                    notification = new AndroidPicNotification(getContext(), builder);
                } else if (InnerStyleLayout.EXPANDABLE_VIDEO.getCode() == innerStyle) {
                    DebugLogger.i(tag, msg);
                    notification = new VideoNotification(getContext(), builder);
                }
            }
        }
        // A missing style or any unmatched code leaves notification null and falls back to
        // DefaultNotification, so this method never returns null.
        if(notification == null) {
            DebugLogger.e(tag, Hc6046e76._se_v1("").intern());
            notification = new DefaultNotification(getContext(), builder);
        }
        return notification;
    }

    public void sendNotification(MessageV3 messageV3, BaseNotification baseNotification) {
        // A null notification is skipped without logging; otherwise the notification is shown
        // before showNotification is called with the same message.
        if (baseNotification != null) {
            baseNotification.show(messageV3);
            showNotification(messageV3);
        }
    }

    public void scheduleDisplay(MessageV3 messageV3) {
        AlarmManager am = (AlarmManager) getContext().getSystemService(
                Hc6046e76._se_v1("").intern()
        );
        // The intent is built exactly as in dispatchToService: it targets NotificationService in
        // the message's package, uses that package as a category and carries the whole MessageV3
        // as an extra.
        Intent intent = new Intent(getContext(), NotificationService.class);
        intent.setPackage(messageV3.getPackageName());
        intent.addCategory(messageV3.getPackageName());
        // The data URI ends with the current time in milliseconds, so each scheduled intent has
        // its own data; because PendingIntent.getService compares intents by action, data and
        // categories but not extras, this stops a later call with request code 0 from matching an
        // earlier alarm's intent.
        intent.setData(Uri.parse(
                Hc6046e76._se_v1("").intern() + System.currentTimeMillis()));
        intent.putExtra(
                Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern()
        );
        intent.setAction(
                Hc6046e76._se_v1("").intern()
        );
        intent.putExtra(
                Hc6046e76._se_v1("").intern(),
                messageV3
        );
        intent.putExtra(
                Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern()
        );
        // Flags start as FLAG_ONE_SHOT and are replaced by FLAG_IMMUTABLE, not combined with it,
        // when MinSdkChecker.isSupportSetDrawableSmallIcon returns true.
        int flags = PendingIntent.FLAG_ONE_SHOT;
        if (MinSdkChecker.isSupportSetDrawableSmallIcon()) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(getContext(), 0, intent, flags);
        String startTime = messageV3.getTimeDisplaySetting().getStartShowTime();
        SimpleDateFormat sdf = new SimpleDateFormat(Hc6046e76._se_v1("").intern());

        String time = null;
        // The formatted start time is used only in the log text below; it stays null when the
        // start time is empty.
        if (!TextUtils.isEmpty(startTime)) {
            time = sdf.format(new Date(Long.valueOf(startTime)));
        }
        // delay until the configured start time, used as an offset from the elapsed realtime clock
        long second = Long.valueOf(startTime) - System.currentTimeMillis();
        // The log shows the delay in whole seconds, so a start time 90,500 ms ahead is logged as
        // 90.
        String tmp = Hc6046e76._se_v1("").intern() +
                second / 1000 +
                Hc6046e76._se_v1("").intern() + time;
        String tag = Hc6046e76._se_v1("").intern();
        DebugLogger.i(tag, tmp);
        if (am != null) {
            DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
            // The delay is added to elapsedRealtime rather than to wall-clock time, so changing
            // the wall clock after scheduling does not move the alarm; a start time already in the
            // past gives a negative offset, and the alarm then fires at once.
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + second, pendingIntent);
        } else if (am != null) {
            DebugLogger.i(tag, Hc6046e76._se_v1("").intern());
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + second, pendingIntent);
        }
    }

    public void dispatchToService(MessageV3 messageV3) {
        Intent intent = new Intent(getContext(), NotificationService.class);
        intent.setPackage(messageV3.getPackageName());
        intent.addCategory(messageV3.getPackageName());
        // The same timestamped data URI as in scheduleDisplay keeps intents created at different
        // moments distinct.
        intent.setData(Uri.parse(Hc6046e76._se_v1("").intern() + System.currentTimeMillis()));
        intent.putExtra(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern()
        );
        intent.setAction(
                Hc6046e76._se_v1("").intern()
        );
        intent.putExtra(
                Hc6046e76._se_v1("").intern(),
                messageV3
        );
        intent.putExtra(Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern()
        );
        // The intent is handed to the client's queue under the message's upload-data package
        // rather than used to start the service directly; when PushClient2 returns no queue, the
        // intent is dropped without logging.
        IntentQueue queue = PushClient2.getInstance(getContext()).getIntentQueue();
        if (queue != null) {
            queue.enqueue(intent, messageV3.getUploadDataPackageName());
        }
    }

}
