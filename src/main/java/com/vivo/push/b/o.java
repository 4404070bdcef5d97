/*
 * Every accessor returns the inherited getter it wraps unchanged, so the message JSON, parsed
 * message, timestamp and label carry whatever null or zero the command holds.
 */
package com.vivo.push.b;

import com.vivo.push.command.UnvarnishedMessageCommand;
import com.vivo.push.model.UnvarnishedMessage;

/** UnvarnishedMessageCommand under the names that d/p uses. */
public final class o extends UnvarnishedMessageCommand {

    public final String d() {
        return getMessageJson();
    }

    public final UnvarnishedMessage e() {
        return getMessage();
    }

    public final long f() {
        return getTimestamp();
    }

    public final String i() {
        return getLabel();
    }
}
