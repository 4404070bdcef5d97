/*
 * Defines command 101, which has no payload of its own. writeTo and readFrom leave the bundle
 * untouched, so the code given to the base constructor is all that identifies it.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.BaseCommand;
import com.vivo.push.CommandBundle;

public final class ActionCommand extends BaseCommand
{
    public ActionCommand() {
        super(101);
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
    }
    
    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
