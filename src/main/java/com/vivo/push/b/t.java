/*
 * Passes the command number straight to StringListCommand2 and returns its two string lists,
 * content and code unchanged, with no caching or checks of its own.
 */
package com.vivo.push.b;

import com.vivo.push.command.StringListCommand2;

import java.util.List;

/** StringListCommand2 under the names that d/h uses. */
public final class t extends StringListCommand2 {

    public t(int command) {
        super(command);
    }

    public final List<String> d() {
        return getPrimaryList();
    }

    public final List<String> e() {
        return getSecondaryList();
    }

    public final String g() {
        return getContent();
    }

    public final int h() {
        return getCode();
    }
}
