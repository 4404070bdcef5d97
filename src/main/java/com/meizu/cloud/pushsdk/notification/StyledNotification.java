/*
 * Posts a message's notification on a channel named after the app's package. It uses the app's
 * icon, or a system icon when the app has none, and a tap starts NotificationService with the
 * message attached. Subclasses may add their look in applyStyle, which runs after the sound, light
 * and vibration defaults and before posting. A click cancels the same key-and-id pair used when
 * posting, then launches the builder's click package or, failing that, the message's upload
 * package.
 */
package com.meizu.cloud.pushsdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.NotificationInfo;

/**
 * A notification posted in this app's name: title, text, the effects the message asks for, and a click
 * that comes back to {@link NotificationService} with the message. Each style adds its look in
 * {@link #applyStyle}.
 */
public class StyledNotification extends BaseNotification {
    protected final Context context;
    protected final PushNotificationBuilder builder;

    public StyledNotification(Context context, PushNotificationBuilder builder) {
        this.context = context.getApplicationContext();
        this.builder = builder;
    }

    protected void applyStyle(Notification.Builder notification, MessageV3 message) {
    }

    @Override
    public void show(MessageV3 message) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationInfo info = NotificationInfo.fromMessage(message);
        // Nothing is posted when the system service is missing or the message yields no
        // notification info.
        if (manager == null || info == null) {
            return;
        }
        String channelId = context.getPackageName();
        // Creating a channel whose id already exists only updates its name, so doing it for every
        // message has no other effect.
        manager.createNotificationChannel(new NotificationChannel(channelId,
                context.getApplicationInfo().loadLabel(context.getPackageManager()),
                NotificationManager.IMPORTANCE_DEFAULT));
        // An icon id of 0 means the app declares no icon, and a notification needs a valid small
        // icon, so a system icon is used then.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        Intent click = new Intent(context, NotificationService.class);
        click.setAction(Hc6046e76._se_v1("").intern());
        click.putExtra(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        click.putExtra(Hc6046e76._se_v1("").intern(), message);
        // The notify id is also the pending intent's request code, so notifications with different
        // ids keep separate click intents. FLAG_UPDATE_CURRENT replaces the extras of an earlier
        // intent that has the same id.
        Notification.Builder notification = new Notification.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(context, info.getNotifyId(), click,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        AdvanceSetting setting = message.getAdvanceSetting();
        if (setting != null) {
            AdvanceSetting.NotifyType type = setting.getNotifyType();
            // Each of sound, lights and vibration is enabled only when the notify type asks for
            // it. For example, sound plus vibration gives DEFAULT_SOUND | DEFAULT_VIBRATE. Without
            // an AdvanceSetting, no defaults are set.
            notification.setDefaults((type.isSound() ? Notification.DEFAULT_SOUND : 0)
                    | (type.isLights() ? Notification.DEFAULT_LIGHTS : 0)
                    | (type.isVibrate() ? Notification.DEFAULT_VIBRATE : 0));
        }
        // Runs last before build, so a style can override anything set above.
        applyStyle(notification, message);
        // Posting with an existing key and id replaces that notification instead of adding
        // another.
        manager.notify(info.getNotifyKey(), info.getNotifyId(), notification.build());
    }

    /** Takes the notification away and opens the app that the builder or the message names. */
    @Override
    public void handleClick(MessageV3 message) {
        NotificationInfo info = NotificationInfo.fromMessage(message);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Uses the same key and id as show, so it removes exactly the notification that was
        // posted.
        if (manager != null && info != null) {
            manager.cancel(info.getNotifyKey(), info.getNotifyId());
        }
        // The builder's package wins when it is set and non-empty; otherwise the message's upload
        // package is opened.
        String packageName = builder != null && !TextUtils.isEmpty(builder.getClickPackageName())
                ? builder.getClickPackageName() : message.getUploadDataPackageName();
        Intent launch = TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        // When there is no launch intent (no such package, or no launcher activity), nothing
        // opens.
        if (launch != null) {
            // Needed because the activity is started from the application context, not from an
            // activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
