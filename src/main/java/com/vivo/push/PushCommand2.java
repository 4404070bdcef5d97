package com.vivo.push;

/** The command base under its readable name: a kind writes and reads its fields in encode/decode. */
public abstract class PushCommand2 extends o {

    public PushCommand2(int command) {
        super(command);
    }

    @Override
    public void writeTo(CommandBundle bundle) {
        encode(bundle);
    }

    @Override
    public void readFrom(CommandBundle bundle) {
        decode(bundle);
    }

    public void encode(PushCommand pushCommand) {
    }

    public void decode(PushCommand pushCommand) {
    }
}
