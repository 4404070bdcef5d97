package com.vivo.push;

/** The command base for the kinds that write their fields themselves. */
public abstract class BaseCommand extends PushCommand2 {

    public BaseCommand(int command) {
        super(command);
    }

    public final int getCommand() {
        return getCommandId();
    }

    public final String getPackageName() {
        return a();
    }
}
