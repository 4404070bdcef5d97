/*
 * StringIntCommand with code 9 that adds nothing of its own. writeTo and readFrom only delegate to
 * the parent, so its bundle holds just the parent's fields.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

public final class ResetCommand extends StringIntCommand
{
    public ResetCommand() {
        super(9);
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
    }
    
    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
