/*
 * Builds a JSON report, stores it in MessageCache, then sends it as a PushPacket through the
 * core's connect controller. Both public report paths end in send, which uses one millisecond time
 * as the report's time, its cache id and the packet key. A result of true means the controller
 * accepted the request, not that the server answered.
 */
package com.igexin.sdk.main;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;
import com.igexin.push.core.PushCore;
import com.igexin.push.core.bean.CachedMessage;
import com.igexin.push.core.store.MessageCache;
import com.igexin.push.extension.mod.PushTaskBean;
import com.igexin.push.protocol.message.PushPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports what happened to a push message (shown, clicked, an action step done) to the server:
 * the report is cached until the server acknowledges it, and sent on the connection.
 */
public class FeedbackImpl {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final FeedbackImpl INSTANCE = new FeedbackImpl();

    public static FeedbackImpl getInstance() {
        return INSTANCE;
    }

    public boolean feedbackMessageAction(PushTaskBean task, String actionId) {
        return feedbackMessageAction(task, actionId, null);
    }

    /**
     * All JSON keys and the fixed first value come from StringDecoder; the action key is written
     * only when it is not null.
     */
    public boolean feedbackMessageAction(PushTaskBean task, String actionId, String actionKey) {
        // This one reading is used for the timestamp field and is passed to send for the cache
        // record and packet key.
        long now = System.currentTimeMillis();
        JSONObject report = new JSONObject();
        try {
            report.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            report.put(StringDecoder._se_v1("").intern(), String.valueOf(now));
            report.put(StringDecoder._se_v1("").intern(), PushConfig.clientId);
            report.put(StringDecoder._se_v1("").intern(), PushConfig.appId);
            report.put(StringDecoder._se_v1("").intern(), task.getTaskId());
            report.put(StringDecoder._se_v1("").intern(), task.getMessageId());
            if (actionKey != null) {
                report.put(StringDecoder._se_v1("").intern(), actionKey);
            }
            report.put(StringDecoder._se_v1("").intern(), actionId);
        } catch (JSONException e) {
            // On a JSON error nothing is cached or sent.
            return false;
        }
        return send(now, report.toString());
    }

    /** A message that a vendor channel delivered, showed or had clicked. */
    public boolean feedbackMultiBrandMessageAction(JSONObject message, String actionId) {
        long now = System.currentTimeMillis();
        try {
            // Writes into the caller's object in place, so the caller's JSONObject keeps the added
            // fields.
            message.put(StringDecoder._se_v1("").intern(), String.valueOf(now));
            message.put(StringDecoder._se_v1("").intern(), PushConfig.clientId);
            message.put(StringDecoder._se_v1("").intern(), actionId);
        } catch (JSONException e) {
            return false;
        }
        return send(now, message.toString());
    }

    private static boolean send(long now, String body) {
        // The record is cached before the client id is checked, so it is stored even when the
        // method then returns false.
        MessageCache.getInstance().addRecord(new CachedMessage(now, body, (byte) 3, now));
        if (PushConfig.clientId == null) {
            return false;
        }
        PushPacket packet = new PushPacket();
        packet.rule = 128;
        // The cast keeps only the low 32 bits of the time, so the key can be negative; for
        // example, 4 294 967 301 becomes 5.
        packet.key = (int) now;
        packet.command = StringDecoder._se_v1("").intern();
        packet.body = body;
        packet.appId = PushConfig.clientId;
        // True only when sendRequest returns 0; the target name is a StringDecoder prefix followed
        // by the client id.
        return PushCore.INSTANCE.getInstance().connectController
                .sendRequest(StringDecoder._se_v1("").intern() + PushConfig.clientId, packet, false) == 0;
    }
}
