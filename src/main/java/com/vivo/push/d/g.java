/*
 * Logs this app's package name, then calls a() on the object util.y.b returns for the handler's
 * context; the command's contents are not read.
 */
package com.vivo.push.d;

import apkmanager.stringen.v1.StringDecoder;

public final class g extends z {
    public g(com.vivo.push.o command) {
        super(command);
    }

    @Override
    public final void a(com.vivo.push.o command) {
        String message = StringDecoder._se_v1("").intern() + this.a_4.getPackageName();
        com.vivo.push.util.p.d(StringDecoder._se_v1("").intern(), message);
        com.vivo.push.util.y.b(this.a_4).a();
    }
}
