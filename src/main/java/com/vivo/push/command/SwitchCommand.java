/*
 * StringIntCommand with code 12 that carries two ints, primaryId and secondaryId, both starting at
 * -1. writeTo adds them after the parent's fields, and readFrom reads them back in the same order.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

public class SwitchCommand extends StringIntCommand
{
    private int primaryId;
    private int secondaryId;
    
    public SwitchCommand() {
        super(12);
        this.primaryId = -1;
        this.secondaryId = -1;
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putInt(Hc6046e76._se_v1("").intern(), this.primaryId);
        bundle.putInt(Hc6046e76._se_v1("").intern(), this.secondaryId);
    }
    
    public final int getPrimaryId() {
        return this.primaryId;
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        // Each field's current value is the default, so a missing key leaves that field unchanged;
        // on a fresh command it stays -1 rather than falling back to a fixed number.
        this.primaryId = bundle.getInt(Hc6046e76._se_v1("").intern(), this.primaryId);
        this.secondaryId = bundle.getInt(Hc6046e76._se_v1("").intern(), this.secondaryId);
    }
    
    public final int getSecondaryId() {
        return this.secondaryId;
    }
    
    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
