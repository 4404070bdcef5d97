/*
 * Carries a notification item as JSON on top of the content, code, label and timestamp fields that
 * TimedStringCommand handles, under command type 4. Encoding serializes the item and keeps that
 * JSON. Decoding parses the JSON back and stamps the item's message id with the decoded timestamp,
 * so the parent's decode has to run first.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.NotificationBuilder;

public class NotificationItemCommand extends TimedStringCommand {
    public InsideNotificationItem item;
    /**
     * Holds the JSON last written by encode or read by decode, and stays unset until one of them
     * runs.
     */
    private String itemJson;

    public final InsideNotificationItem getItem() {
        return item;
    }

    public final String getItemJson() {
        // Prefers the stored JSON. Without it, the item is serialized again on each call and the
        // result is not kept.
        if (TextUtils.isEmpty(this.itemJson)) {
            InsideNotificationItem insideNotificationItem = this.item;
            if (insideNotificationItem == null) {
                return null;
            }
            return NotificationBuilder.toJson(insideNotificationItem);
        }
        return this.itemJson;
    }

    public NotificationItemCommand() {
        super(4);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
        this.itemJson = NotificationBuilder.toJson(this.item);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.itemJson);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
        this.itemJson = pushCommand.getString(Hc6046e76._se_v1("").intern());
        if (!TextUtils.isEmpty(this.itemJson)) {
            this.item = NotificationBuilder.fromJson(this.itemJson);
            InsideNotificationItem insideNotificationItem = this.item;
            if (insideNotificationItem != null) {
                insideNotificationItem.setMsgId(getTimestamp());
            }
        }
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
