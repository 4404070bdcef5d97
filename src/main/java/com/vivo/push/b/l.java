package com.vivo.push.b;

import com.vivo.push.command.ConfigCommand;

/** ConfigCommand under the names that d/k uses. */
public final class l extends ConfigCommand {

    public final int d() {
        return getMajor();
    }

    public final int e() {
        return getMinor();
    }
}
