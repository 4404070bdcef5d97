/*
 * PushCommand whose code is 2002 when the flag is true and 2003 otherwise. It adds a list of
 * aliases, written after PushCommand's fields and restored by readFrom.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

import java.util.ArrayList;

public final class StringListCommand extends PushCommand
{
    private ArrayList<String> aliases;
    
    public StringListCommand(final boolean b, final String s, final ArrayList<String> aliases) {
        super(b ? 2002 : 2003, s);
        // The caller's list is stored as given, so later changes to that list show up in the next
        // writeTo.
        this.aliases = aliases;
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putStringArrayList(Hc6046e76._se_v1("").intern(), this.aliases);
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        this.aliases = bundle.getStringArrayList(Hc6046e76._se_v1("").intern());
    }
    
    @Override
    public final String toString() {
        return new StringBuilder(Hc6046e76._se_v1("").intern()).append(this.getCommand()).toString();
    }
}
