package com.vivo.push.d;

import com.vivo.push.handler.TagTask;

import java.util.List;

/** Hands a tag result of d/h on to the app's callback. */
final class j extends TagTask {

    public j(h handler, int code, List<String> added, List<String> deleted, String requestId) {
        super(handler, code, added, deleted, requestId);
    }
}
