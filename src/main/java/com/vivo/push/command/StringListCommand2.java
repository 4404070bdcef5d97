/*
 * Extends StringIntCommand with two string lists, written and read right after the content and
 * code; encode and decode are final, so subclasses take this layout as it is.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;

import java.util.ArrayList;
import java.util.List;

public class StringListCommand2 extends StringIntCommand {
    /**
     * Both lists start as null and only decode assigns them, so encoding a fresh instance writes
     * null for each.
     */
    private ArrayList<String> primaryList = null;
    private ArrayList<String> secondaryList = null;

    /**
     * Exposed as List, while the primary list is exposed as ArrayList; both getters hand back the
     * stored reference itself.
     */
    public final List<String> getSecondaryList() {
        return this.secondaryList;
    }

    public final ArrayList<String> getPrimaryList() {
        return this.primaryList;
    }

    public StringListCommand2(int i) {
        super(i);
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.primaryList);
        pushCommand.put(Hc6046e76._se_v1("").intern(), this.secondaryList);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
        this.primaryList = pushCommand.getStringList(Hc6046e76._se_v1("").intern());
        this.secondaryList = pushCommand.getStringList(Hc6046e76._se_v1("").intern());
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
