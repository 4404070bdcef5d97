/*
 * Base command holding a text content and an integer code. Subclasses call its encode and decode
 * first and then add their own entries, while the type number is passed straight to PushCommand2.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.PushCommand2;

public class StringIntCommand extends PushCommand2 {
    private int code = 0;
    private String content = null;

    public StringIntCommand(int i) {
        super(i);
    }

    @Override
    public void encode(PushCommand pushCommand) {
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.content);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.code);
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public void decode(PushCommand pushCommand) {
        this.content = pushCommand.getString(Hc6046e76._se_v1("").intern());
        // The code keeps its current value, 0 on a new instance, when the message has no entry for
        // it.
        this.code = pushCommand.getInt(Hc6046e76._se_v1("").intern(), this.code);
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
