/*
 * Command with code 2013 that carries a single string, content. writeTo puts the string into the
 * bundle, and readFrom replaces it with the stored value.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.BaseCommand;
import com.vivo.push.CommandBundle;

public class TagCommand extends BaseCommand
{
    private String content;
    
    public TagCommand() {
        super(2013);
    }
    
    public TagCommand(final String content) {
        // Chains to the no-argument constructor so code 2013 is set before content is assigned.
        this();
        this.content = content;
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        bundle.putString(Hc6046e76._se_v1("").intern(), this.content);
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        this.content = bundle.getString(Hc6046e76._se_v1("").intern());
    }
}
