package com.vivo.push;

/** The handler base under the name that BaseCommandHandler extends. */
public abstract class CommandTask extends BaseHandler {

    public CommandTask(PushCommand2 command) {
        super(command);
    }
}
