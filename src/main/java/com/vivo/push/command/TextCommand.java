/*
 * Command of type 2008 that carries a single text value, set by the one-argument constructor or by
 * decode.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.PushCommand2;

public final class TextCommand extends PushCommand2 {
    private String text;

    public TextCommand() {
        super(2008);
    }

    /**
     * Used when sending; the no-argument form leaves the text null until decode fills it.
     */
    public TextCommand(String str) {
        super(2008);
        this.text = str;
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.text);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        this.text = pushCommand.getString(Hc6046e76._se_v1("").intern());
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
