package com.vivo.push.util;

import android.text.TextUtils;

import com.vivo.push.command.PushCommand;

/** Checks a client request before it goes out: 0 when it may go, else the result code. */
public final class ErrorChecker {

    public static int check(PushCommand command) {
        // a request without a package cannot be answered
        return TextUtils.isEmpty(command.getPackageName()) ? 1002 : 0;
    }
}
