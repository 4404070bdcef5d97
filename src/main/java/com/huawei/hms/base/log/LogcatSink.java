/*
 * Writes each line to logcat under a fixed prefix joined with the sub tag, then passes init and
 * println on to an optional next sink, which forms a chain.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

public class LogcatSink implements LogSink {

    /**
     * Next sink in the chain; null ends the chain.
     */
    public LogSink next;

    @Override
    public void init(Context context, String subTag) {
        LogSink sink = next;
        if (sink != null) {
            sink.init(context, subTag);
        }
    }

    @Override
    public void println(String fullLogcat, int level, String subTag, String msg) {
        // Only msg reaches logcat, and fullLogcat is only handed on to the next sink.
        Log.println(level, Hc6046e76._se_v1("").intern() + subTag, msg);
        LogSink sink = next;
        if (sink != null) {
            sink.println(fullLogcat, level, subTag, msg);
        }
    }

}
