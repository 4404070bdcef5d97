package com.vivo.push.b;

import com.vivo.push.command.TagCommand;

/** TagCommand under the name that the receive handlers use: the receipt for a message id. */
public final class h extends TagCommand {

    public h(String content) {
        super(content);
    }
}
