/*
 * Message of command type 5 that carries a task id, a message id, a notification item as JSON, and
 * a payload held both as text and as bytes. The three-argument constructor fills the fields for
 * sending, while the empty one leaves them for decode to fill. Decoding reads the plain fields
 * first, then parses the item and copies the message id onto it, so the item and the command agree
 * on that id.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.PushCommand2;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotificationBuilder;

public final class NotificationMessageCommand extends PushCommand2 {
    private long msgId;
    private InsideNotificationItem notificationItem;
    private byte[] payloadBytes;
    private String payloadText;
    private String taskId;

    public final String getTaskId() {
        return taskId;
    }

    public final long getMsgId() {
        return msgId;
    }

    public final InsideNotificationItem getNotificationItem() {
        return notificationItem;
    }

    public NotificationMessageCommand(String str, long j, InsideNotificationItem insideNotificationItem) {
        super(5);
        this.taskId = str;
        this.msgId = j;
        this.notificationItem = insideNotificationItem;
    }

    public NotificationMessageCommand() {
        super(5);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.taskId);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.msgId);
        // The item is written in its serialized JSON form, not as an object.
        pushCommand.put(Hc6046e76._se_v1("").intern(), NotificationBuilder.toJson(this.notificationItem));
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.payloadText);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.payloadBytes);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        this.taskId = pushCommand.getString(Hc6046e76._se_v1("").intern());
        // A missing message id decodes as -1, not 0.
        this.msgId = pushCommand.getLong(Hc6046e76._se_v1("").intern(), -1L);
        this.payloadText = pushCommand.getString(Hc6046e76._se_v1("").intern());
        this.payloadBytes = pushCommand.getBytes(Hc6046e76._se_v1("").intern());
        String string = pushCommand.getString(Hc6046e76._se_v1("").intern());
        // When the JSON is empty the item is left as it was, and the next step still stamps the
        // decoded id onto any item already held.
        if (!TextUtils.isEmpty(string)) {
            this.notificationItem = NotificationBuilder.fromJson(string);
        }
        InsideNotificationItem insideNotificationItem = this.notificationItem;
        if (insideNotificationItem != null) {
            insideNotificationItem.setMsgId(this.msgId);
        }
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
