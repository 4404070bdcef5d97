/*
 * Adapts the handler base l: setContext also keeps the context in a public field, and a(o) casts
 * the command to PushCommand2 and passes it through handle to handleCommand, which subclasses
 * override and which does nothing by default. A command that is not a PushCommand2 throws
 * ClassCastException.
 */
package com.vivo.push;

import android.content.Context;

/** The handler base under the names that the handler package uses. */
public abstract class BaseHandler extends l {

    public Context context;

    public BaseHandler(PushCommand2 command) {
        super(command);
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        this.context = context;
    }

    @Override
    public void a(o command) {
        handle((PushCommand2) command);
    }

    public void handle(PushCommand2 command) {
        handleCommand(command);
    }

    public void handleCommand(PushCommand2 command) {
    }
}
