package com.vivo.push;

import android.content.Context;

/**
 * Handles one command on a worker: the context is set before it runs. CommandTask and
 * BaseHandler are the same base under their readable names.
 */
public abstract class l implements Runnable {

    protected Context a_4;
    private final o command;

    public l(o command) {
        this.command = command;
    }

    public void setContext(Context context) {
        this.a_4 = context;
    }

    @Override
    public final void run() {
        a(command);
    }

    public abstract void a(o command);
}
