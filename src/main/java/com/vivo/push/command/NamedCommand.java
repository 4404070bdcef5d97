/*
 * Makes writeTo and readFrom final and routes them to encode and decode, so a subclass that
 * overrides these should call super to keep PushCommand's own fields.
 */
package com.vivo.push.command;

import com.vivo.push.CommandBundle;

/** A client request (PushCommand) whose kinds write their fields in encode/decode. */
public abstract class NamedCommand extends PushCommand {

    public NamedCommand(int command, String packageName) {
        super(command, packageName);
    }

    @Override
    public final void writeTo(CommandBundle bundle) {
        encode(bundle);
    }

    @Override
    public final void readFrom(CommandBundle bundle) {
        decode(bundle);
    }

    @Override
    public void encode(com.vivo.push.PushCommand pushCommand) {
        // Calls PushCommand's writeTo through super, because the final writeTo here would recurse;
        // an argument that is not a CommandBundle throws ClassCastException.
        super.writeTo((CommandBundle) pushCommand);
    }

    @Override
    public void decode(com.vivo.push.PushCommand pushCommand) {
        super.readFrom((CommandBundle) pushCommand);
    }
}
