/*
 * StringIntCommand with code 2016 that carries two ints, major and minor. writeTo adds them after
 * the parent's fields, and readFrom reads them back in the same order.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

public class ConfigCommand extends StringIntCommand
{
    private int major;
    private int minor;
    
    public ConfigCommand() {
        super(2016);
        // Both stay at -1 until readFrom runs.
        this.major = -1;
        this.minor = -1;
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putInt(Hc6046e76._se_v1("").intern(), this.major);
        bundle.putInt(Hc6046e76._se_v1("").intern(), this.minor);
    }
    
    public final int getMajor() {
        return this.major;
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        // A missing key gives 1, not the constructor's -1, so a bundle without these entries
        // leaves both fields at 1.
        this.major = bundle.getInt(Hc6046e76._se_v1("").intern(), 1);
        this.minor = bundle.getInt(Hc6046e76._se_v1("").intern(), 1);
    }
    
    public final int getMinor() {
        return this.minor;
    }
}
