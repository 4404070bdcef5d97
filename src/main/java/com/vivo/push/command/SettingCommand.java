/*
 * StringIntCommand with code 7 that carries a label, a count and an enabled flag, each with a
 * setter and a getter. writeTo appends label, count and enabled after the parent's fields, and
 * readFrom reads them back in that order.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

public final class SettingCommand extends StringIntCommand
{
    private int count;
    private boolean enabled;
    private String label;
    
    public SettingCommand() {
        super(7);
        // count starts at 0 and enabled at false until a setter or readFrom changes them.
        this.count = 0;
        this.enabled = false;
    }
    
    public final void setCount(final int count) {
        this.count = count;
    }
    
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.label);
        bundle.putInt(Hc6046e76._se_v1("").intern(), this.count);
        bundle.putBoolean(Hc6046e76._se_v1("").intern(), this.enabled);
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        this.label = bundle.getString(Hc6046e76._se_v1("").intern());
        // readFrom replaces all three fields, so values set through the setters before it are
        // lost. A missing count key gives 0.
        this.count = bundle.getInt(Hc6046e76._se_v1("").intern(), 0);
        this.enabled = bundle.getBoolean(Hc6046e76._se_v1("").intern());
    }
    
    public final int getCount() {
        return this.count;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
