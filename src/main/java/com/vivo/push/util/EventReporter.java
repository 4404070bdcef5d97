package com.vivo.push.util;

import android.content.Context;

/** e under the name that the handler package uses. */
public final class EventReporter extends e {

    public static void report(Context context, long msgId, long eventId) {
        a(context, msgId, eventId);
    }
}
