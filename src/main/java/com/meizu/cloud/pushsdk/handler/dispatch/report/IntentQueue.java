/*
 * Holds service intents for push messages until a broadcast with the registered action arrives,
 * then starts them one by one through the shared SerialExecutor. The constructor registers the
 * receiver at once, so a flush can happen at any time after construction. enqueue creates the
 * pending list on first use, drops the first queued intent whose message has the same upload
 * package name (ignoring case), and appends the new one. On flush the list is drained in insertion
 * order, and every intent except the last has its notification effects turned off, so a burst of
 * queued messages gives one alert.
 */
package com.meizu.cloud.pushsdk.handler.dispatch.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.executor.SerialExecutor;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntentQueue {
    /**
     * Application context, so the queue and its long-lived receiver keep no reference to a
     * shorter-lived component.
     */
    private Context context;
    /**
     * Null until the first enqueue; flushPending empties it through the iterator, so it is reused
     * afterwards.
     */
    private List<Intent> pendingIntents;
    private BroadcastReceiver receiver;

    public IntentQueue(Context context) {
        this.context = context.getApplicationContext();
        registerReceiver();
    }

    private void flushPending() {
        if (pendingIntents == null || pendingIntents.size() == 0) {
            return;
        }
        // Size is taken before the loop so the last element can be recognised. For example, with
        // three intents, indexes 0 and 1 lose their effects and index 2 keeps them.
        int size = pendingIntents.size();
        int index = 0;
        // Only the last queued message keeps its sound, light and vibration effects.
        for (Iterator<Intent> iterator = pendingIntents.iterator(); iterator.hasNext(); iterator.remove()) {
            Intent intent = iterator.next();
            if (index != size - 1) {
                clearNotifyEffects(intent);
            }
            sendIntent(intent);
            index++;
        }
    }

    /**
     * Each start runs later on the executor, after a one-second sleep. Any exception, including a
     * refused startService, is only logged, so it never reaches the caller or the flush loop.
     */
    private void sendIntent(final Intent intent) {
        SerialExecutor.getInstance().execute(new Runnable() {
            public void run() {
                String tag = Hc6046e76._se_v1("").intern();
                try {
                    Thread.sleep(1000L);
                    DebugLogger.d(tag, Hc6046e76._se_v1("").intern() + intent);
                    context.startService(intent);
                } catch (Exception e) {
                    DebugLogger.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
                }
            }
        });
    }
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Hc6046e76._se_v1("").intern());
        // The receiver is built only once per queue; its callback flushes this instance.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The action is compared ignoring case, and any other action is ignored.
                    if (!Hc6046e76._se_v1("").intern().equalsIgnoreCase(action)) {
                        return;
                    }
                    flushQueue(IntentQueue.this);
                }
            };
        }
        // From API 33 a receiver says whether other apps may reach it (required when targeting 34).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }
    /**
     * Leaves the intent untouched when it has no MessageV3 extra or either settings object is
     * missing.
     */
    private void clearNotifyEffects(Intent intent) {
        MessageV3 pushMessage = (MessageV3) intent.getParcelableExtra(Hc6046e76._se_v1("").intern());
        if (pushMessage == null) {
            return;
        }
        AdvanceSetting advanceSetting = pushMessage.getAdvanceSetting();
        AdvanceSettingEx advanceSettingEx = pushMessage.getAdvanceSettingEx();
        if (advanceSetting == null || advanceSettingEx == null) {
            return;
        }
        // Removes the sound title as well as the sound, lights and vibrate flags.
        advanceSettingEx.setSoundTitle(null);
        advanceSetting.getNotifyType().setSound(false);
        advanceSetting.getNotifyType().setLights(false);
        advanceSetting.getNotifyType().setVibrate(false);
    }

    /**
     * A null intent or an empty package name is ignored, so nothing is queued.
     */
    public void enqueue(Intent intent, String uploadDataPackageName) {
        if (intent == null || TextUtils.isEmpty(uploadDataPackageName)) {
            return;
        }
        if (pendingIntents != null) {
            Iterator<Intent> iterator = pendingIntents.iterator();
            while (iterator.hasNext()) {
                Intent intent1 = iterator.next();
                MessageV3 pushMessage = (MessageV3) intent1.getParcelableExtra(Hc6046e76._se_v1("").intern());
                if (pushMessage != null && pushMessage.getUploadDataPackageName() != null && uploadDataPackageName.equalsIgnoreCase(pushMessage.getUploadDataPackageName())) {
                    // The loop breaks straight after removing through the list, so the iterator is
                    // never advanced after the change.
                    pendingIntents.remove(intent1);
                    break;
                }
            }
        } else {
            pendingIntents = new ArrayList<Intent>();
        }
        // The newest intent goes to the end, so on flush it is the one that keeps its sound, light
        // and vibration.
        pendingIntents.add(intent);
        String intentInfo = Hc6046e76._se_v1("").intern() + pendingIntents;
        DebugLogger.d(Hc6046e76._se_v1("").intern(),intentInfo);
    }

    /**
     * Static entry used by the receiver callback to drain the given queue.
     */
    public static void flushQueue(IntentQueue queue) {
        queue.flushPending();
    }

    public static Context getContext(IntentQueue queue) {
        return queue.context;
    }
}
