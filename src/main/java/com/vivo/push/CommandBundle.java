package com.vivo.push;

import android.os.Bundle;

/** The command Bundle under the name that the writeTo/readFrom kinds use. */
public class CommandBundle extends PushCommand {

    public CommandBundle(Bundle bundle) {
        super(bundle);
    }
}
