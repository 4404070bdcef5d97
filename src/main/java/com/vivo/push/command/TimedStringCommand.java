/*
 * Abstract layer over StringIntCommand that appends a label and a timestamp after the content and
 * code; subclasses reuse the decoded timestamp as a message id.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;

public abstract class TimedStringCommand extends StringIntCommand {
    private String label;
    private long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getLabel() {
        return this.label;
    }

    public TimedStringCommand(int i) {
        super(i);
    }

    @Override
    public void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.label);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.timestamp);
    }

    @Override
    public void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
        this.label = pushCommand.getString(Hc6046e76._se_v1("").intern());
        // A missing timestamp decodes as -1 and overwrites any earlier value, unlike the code in
        // the parent, which keeps its current value.
        this.timestamp = pushCommand.getLong(Hc6046e76._se_v1("").intern(), -1L);
    }
}
