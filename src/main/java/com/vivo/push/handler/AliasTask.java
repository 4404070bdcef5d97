/*
 * Holds one alias result and, when run, passes it to the handler's callback together with the
 * handler's context; the lists and request id go through as given, null included.
 */
package com.vivo.push.handler;

import java.util.List;

/** Hands the aliases that a request added and deleted on to the app's callback. */
public class AliasTask implements Runnable {

    private final BaseCommandHandler handler;
    private final int code;
    private final List<String> added;
    private final List<String> deleted;
    private final String requestId;

    public AliasTask(BaseCommandHandler handler, int code, List<String> added, List<String> deleted, String requestId) {
        this.handler = handler;
        this.code = code;
        this.added = added;
        this.deleted = deleted;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // The callback is read when the task runs, not when it is built, and with none set the
        // result is dropped without a log.
        if (handler.callback != null) {
            handler.callback.onAliasResult(handler.context, code, added, deleted, requestId);
        }
    }
}
