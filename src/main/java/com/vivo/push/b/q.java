/*
 * Every accessor returns the inherited getter it wraps unchanged, so the item, its JSON, the
 * timestamp and the label carry whatever null or zero the command holds.
 */
package com.vivo.push.b;

import com.vivo.push.command.NotificationItemCommand;
import com.vivo.push.model.InsideNotificationItem;

/** NotificationItemCommand under the names that d/r and d/s use. */
public final class q extends NotificationItemCommand {

    public final InsideNotificationItem d() {
        return getItem();
    }

    public final String e() {
        return getItemJson();
    }

    public final long f() {
        return getTimestamp();
    }

    public final String i() {
        return getLabel();
    }
}
