package com.getui.gtc.base.log.file;

import android.util.Log;

import com.getui.gtc.base.log.ILogDestination;

/** Writes lines to logcat; levels 1 to 5 are verbose to error. */
public final class DefaultLogDestination implements ILogDestination {

    @Override
    public void log(int level, String tag, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ERROR, level + 1)), tag, message);
    }
}
