package com.vivo.push.d;

import com.vivo.push.handler.AliasTask;

import java.util.List;

/** Hands an alias result of d/h on to the app's callback. */
final class i extends AliasTask {

    public i(h handler, int code, List<String> added, List<String> deleted, String requestId) {
        super(handler, code, added, deleted, requestId);
    }
}
