/*
 * StringIntCommand with code 8 that carries one list of strings. writeTo adds the list after the
 * parent's fields, and readFrom restores it.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.CommandBundle;

import java.util.ArrayList;

public final class ListCommand extends StringIntCommand
{
    /**
     * Null until readFrom fills it. getItems hands back this same list object, so a caller that
     * changes it also changes what writeTo sends.
     */
    private ArrayList<String> items;
    
    public ListCommand() {
        super(8);
    }
    
    @Override
    public final void writeTo(final CommandBundle bundle) {
        super.writeTo(bundle);
        bundle.putStringArrayList(Hc6046e76._se_v1("").intern(), this.items);
    }
    
    public final ArrayList<String> getItems() {
        return this.items;
    }
    
    @Override
    public final void readFrom(final CommandBundle bundle) {
        super.readFrom(bundle);
        // Replaces the list with the one stored in the bundle under this key.
        this.items = bundle.getStringArrayList(Hc6046e76._se_v1("").intern());
    }
    
    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
