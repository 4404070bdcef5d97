/*
 * Reply command of type 6 whose content and code are encoded and decoded entirely by
 * StringIntCommand; only the type number and the toString text are its own.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;

public final class ReplyCommand extends StringIntCommand {
    public ReplyCommand() {
        super(6);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
