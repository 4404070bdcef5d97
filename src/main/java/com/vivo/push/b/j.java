package com.vivo.push.b;

import com.vivo.push.command.SwitchCommand;

/** SwitchCommand under the names that d/f uses. */
public final class j extends SwitchCommand {

    public final int d() {
        return getPrimaryId();
    }

    public final int e() {
        return getSecondaryId();
    }
}
