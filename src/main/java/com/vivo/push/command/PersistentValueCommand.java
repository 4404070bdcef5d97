/*
 * Command of type 2011 carrying one integer, which decodes to 0 when absent; every instance
 * reports itself as persistent.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;
import com.vivo.push.PushCommand2;

public final class PersistentValueCommand extends PushCommand2 {
    private int value = 0;

    public PersistentValueCommand() {
        super(2011);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.value);
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        this.value = pushCommand.getInt(Hc6046e76._se_v1("").intern(), 0);
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
