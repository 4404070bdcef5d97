/*
 * Command of type 3 that carries an UnvarnishedMessage as JSON after the TimedStringCommand
 * fields. Encoding writes the message's JSON. Decoding rebuilds the message from that JSON and
 * gives it the decoded timestamp as its message id.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.model.UnvarnishedMessage;

public class UnvarnishedMessageCommand extends TimedStringCommand {
    public UnvarnishedMessage message;

    public final String getMessageJson() {
        UnvarnishedMessage unvarnishedMessage = this.message;
        if (unvarnishedMessage == null) {
            return null;
        }
        return unvarnishedMessage.unpackToJson();
    }

    public final UnvarnishedMessage getMessage() {
        return message;
    }

    public UnvarnishedMessageCommand() {
        super(3);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
        String messageJson = getMessageJson();
        // With no message the JSON is null, and that null is still put under the key.
        pushCommand.put(Hc6046e76._se_v1("").intern(), messageJson);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
        String string = pushCommand.getString(Hc6046e76._se_v1("").intern());
        // An empty value leaves any earlier message in place; setMsgId relies on super.decode
        // having already read the timestamp.
        if (!TextUtils.isEmpty(string)) {
            this.message = new UnvarnishedMessage(string);
            this.message.setMsgId(getTimestamp());
        }
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
