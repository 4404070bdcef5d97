/*
 * Adds a sequence number and an integer flags value after the fields of TimedStringCommand, under
 * command type 20.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;

public final class SequenceCommand extends TimedStringCommand {
    private int flags;
    /**
     * -1 marks an unset sequence number, and getSequenceNumberText turns it into null rather than
     * the text "-1".
     */
    private long sequenceNumber = -1L;

    public final long getSequenceNumber() {
        return this.sequenceNumber;
    }

    public final String getSequenceNumberText() {
        long j = this.sequenceNumber;
        if (j != -1L) {
            return String.valueOf(j);
        }
        return null;
    }

    public SequenceCommand() {
        super(20);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.sequenceNumber);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.flags);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
        long j = this.sequenceNumber;
        // Falling back to the current value means an absent entry leaves the number unchanged,
        // which is -1 on a fresh instance.
        this.sequenceNumber = pushCommand.getLong(Hc6046e76._se_v1("").intern(), j);
        this.flags = pushCommand.getInt(Hc6046e76._se_v1("").intern(), 0);
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
