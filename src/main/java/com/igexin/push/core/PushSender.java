package com.igexin.push.core;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.config.PushSettings;
import com.igexin.push.core.bean.CachedMessage;
import com.igexin.push.core.prefs.SettingsStore;
import com.igexin.push.core.store.MessageCache;
import com.igexin.push.protocol.message.PushPacket;
import com.igexin.push.util.PrefStore;

/** Sends the app's own messages upstream and keeps the app's quiet hours. */
public class PushSender {
    private static boolean initialized;

    /** Reads the quiet hours that the app set before, once. */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Object start = PrefStore.get(PushConfig.appContext, StringDecoder._se_v1("").intern(), null);
        Object duration = PrefStore.get(PushConfig.appContext, StringDecoder._se_v1("").intern(), null);
        if (start instanceof Integer && duration instanceof Integer) {
            PushSettings.quietHoursStart = (Integer) start;
            PushSettings.quietHoursDuration = (Integer) duration;
        }
    }

    /** Sends the content; a cached one is resent until the server acknowledges it. */
    public static void send(String content, String serial, boolean direct, boolean cache) {
        long now = System.currentTimeMillis();
        if (cache) {
            MessageCache.getInstance().addRecord(new CachedMessage(now, content, (byte) (direct ? 7 : 6), now));
        }
        PushPacket packet = new PushPacket();
        packet.rule = 128;
        packet.key = (int) now;
        packet.command = StringDecoder._se_v1("").intern();
        packet.body = content;
        packet.appId = PushConfig.clientId;
        int result = PushCore.INSTANCE.getInstance().connectController
                .sendRequest(StringDecoder._se_v1("").intern() + PushConfig.clientId, packet, false);
        if (result != 0) {
            if (direct) {
                PushManager2.getInstance().notifyDirectSendFailed(serial, String.valueOf(result));
            } else {
                PushManager2.getInstance().notifySendFailed(serial, String.valueOf(result));
            }
        }
    }

    /** Quiet hours from the hour start, for duration hours; 0 hours ends them. */
    public static void setSilentTime(int start, int duration) {
        PushSettings.quietHoursStart = start;
        PushSettings.quietHoursDuration = duration;
        SettingsStore.getInstance().put(StringDecoder._se_v1("").intern(), start);
        SettingsStore.getInstance().put(StringDecoder._se_v1("").intern(), duration);
    }
}
