package com.huawei.hms.base.log;

import android.content.Context;

/**
 * Where log lines go; sinks may be chained.
 */
public interface LogSink {
    void init(Context context, String subTag);

    void println(String fullLogcat, int level, String subTag, String msg);
}
