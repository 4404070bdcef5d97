package com.vivo.push.b;

import com.vivo.push.command.ParamsCommand;

import java.util.HashMap;

/** ParamsCommand under the names that the receive handlers use: an event with its values. */
public final class x extends ParamsCommand {

    public x(long eventId) {
        super(eventId);
    }

    public final void a(HashMap<String, String> params) {
        setParams(params);
    }
}
