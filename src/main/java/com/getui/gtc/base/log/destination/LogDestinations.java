/*
 * Wraps a formatter so a null formatter does nothing and any Throwable from logging is swallowed.
 */
package com.getui.gtc.base.log.destination;

import com.getui.gtc.base.log.ILogFormatter;

/** Guards a formatter: a failing log call never reaches the caller. */
public final class LogDestinations {

    private LogDestinations() {
    }

    public static ILogFormatter wrap(final ILogFormatter formatter) {
        return new ILogFormatter() {
            @Override
            public void log(int level, String tag, String message, Throwable throwable) {
                try {
                    if (formatter != null) {
                        formatter.log(level, tag, message, throwable);
                    }
                } catch (Throwable ignored) {
                }
            }
        };
    }
}
