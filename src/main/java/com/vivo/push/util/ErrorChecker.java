package com.vivo.push.util;

import android.text.TextUtils;

import com.vivo.push.command.PushCommand;

/** Checks a client request before it goes out: 0 when it may go, else the result code. */
public final class ErrorChecker {

    public static int check(PushCommand command) {
        // the result of a request is reported under its alias: a request without one is refused
        return TextUtils.isEmpty(command.getAlias()) ? 1002 : 0;
    }
}
