/*
 * StringIntCommand whose code the caller chooses; it carries three strings: name, title and
 * description. writeTo appends them after the parent's fields in that order, and readFrom reads
 * them back in the same order.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

public final class NotifyCommand extends StringIntCommand
{
    private String description;
    private String name;
    private String title;
    
    public NotifyCommand(final int n) {
        // The code n goes straight to StringIntCommand with no check here.
        super(n);
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.name);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.title);
        bundle.putString(Hc6046e76._se_v1("").intern(), this.description);
    }
    
    public final String getName() {
        return this.name;
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        this.name = bundle.getString(Hc6046e76._se_v1("").intern());
        this.title = bundle.getString(Hc6046e76._se_v1("").intern());
        this.description = bundle.getString(Hc6046e76._se_v1("").intern());
    }
    
    /**
     * Title is serialised but has no getter; only name and description are exposed.
     */
    public final String getDescription() {
        return this.description;
    }
    
    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
