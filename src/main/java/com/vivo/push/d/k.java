/*
 * Copies the two integers of a com.vivo.push.b.l command into the store returned by util.w.b(),
 * writing d() and then e(), each under its own key.
 */
package com.vivo.push.d;

import apkmanager.stringen.v1.StringDecoder;

public final class k extends z {
    public k(com.vivo.push.o command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.o command) {
        com.vivo.push.b.l configCommand = (com.vivo.push.b.l) command;
        int major = configCommand.d();
        int minor = configCommand.e();
        com.vivo.push.util.w.b().a(StringDecoder._se_v1("").intern(), major);
        com.vivo.push.util.w.b().a(StringDecoder._se_v1("").intern(), minor);
    }
}
