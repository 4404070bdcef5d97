/*
 * Wraps a destination so a null destination does nothing and any Throwable from a write is
 * swallowed.
 */
package com.getui.gtc.base.log.util;

import com.getui.gtc.base.log.ILogDestination;

/** Guards a destination: a failing write never reaches the caller. */
public final class LogDestinationWrapper {

    private LogDestinationWrapper() {
    }

    public static ILogDestination wrap(final ILogDestination destination) {
        return new ILogDestination() {
            @Override
            public void log(int level, String tag, String message) {
                try {
                    if (destination != null) {
                        destination.log(level, tag, message);
                    }
                } catch (Throwable ignored) {
                }
            }
        };
    }
}
