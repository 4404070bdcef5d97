/*
 * Sends a list of tags under a name that NamedCommand handles, with the tag list written after the
 * parent's entries.
 */
package com.vivo.push.command;

import apkmanager.stringen.v1.Hc6046e76;

import com.vivo.push.PushCommand;

import java.io.Serializable;
import java.util.ArrayList;

public final class TagListCommand extends NamedCommand {
    private ArrayList<String> tags;

    public TagListCommand(boolean z, String str, ArrayList<String> arrayList) {
        // The flag picks the command type: true gives 2004 and false gives 2005.
        super(z ? 2004 : 2005, str);
        this.tags = arrayList;
    }

    @Override
    public final void encode(PushCommand pushCommand) {
        super.encode(pushCommand);
        // The cast fixes at compile time which put overload receives the list, and since ArrayList
        // is Serializable it never fails.
        pushCommand.put(Hc6046e76._se_v1("").intern(), (Serializable) this.tags);
    }

    @Override
    public final void decode(PushCommand pushCommand) {
        super.decode(pushCommand);
        this.tags = pushCommand.getStringList(Hc6046e76._se_v1("").intern());
    }

    @Override
    public final String toString() {
        return Hc6046e76._se_v1("").intern();
    }
}
