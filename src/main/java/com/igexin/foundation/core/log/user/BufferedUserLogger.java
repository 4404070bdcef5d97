/*
 * Collects user-visible log messages until an IUserLoggerInterface is supplied, then replays them
 * and forwards new ones directly. buffer() always stores its message, while log() stores only
 * while no user logger is set. Both append a separator after each message so flushBuffer can split
 * the stored text back into single lines. Stored text is capped near 5120 characters.
 */
package com.igexin.foundation.core.log.user;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.sdk.IUserLoggerInterface;

public final class BufferedUserLogger implements UserLogger {
    public static final String PREFIX = "";
    private final StringBuffer buffer = new StringBuffer();
    private IUserLoggerInterface userLogger;

    /**
     * Splits the stored text on the separator and sends each piece with the prefix, then clears
     * the buffer so the same messages are not replayed later.
     */
    private void flushBuffer() {
        if (this.buffer.length() > 0) {
            String separator = StringDecoder._se_v1("").intern();
            String prefix = StringDecoder._se_v1("").intern();
            if (this.buffer.toString().contains(separator)) {
                String[] split = this.buffer.toString().split(separator);
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    String line = split[i];
                    if (this.userLogger != null) {
                        this.userLogger.log(prefix + String.valueOf(line));
                    }
                }
            } else {
                this.userLogger.log(prefix + this.buffer.toString());
            }
            this.buffer.setLength(0);
        }
    }

    @Override
    public final void flush() {
        if (this.userLogger != null) {
            flushBuffer();
        }
    }

    @Override
    public final void setLogger(IUserLoggerInterface loggerInterface) {
        // A null argument leaves any existing logger in place rather than clearing it.
        if (loggerInterface != null) {
            this.userLogger = loggerInterface;
        }
    }

    // Messages are held back until a user logger is set; the buffer is capped at 5120 chars.
    @Override
    public final void log(String message) {
        if (this.userLogger != null) {
            // Draining first keeps earlier buffered messages ahead of this one in the user's log.
            flushBuffer();
            this.userLogger.log(StringDecoder._se_v1("").intern().concat(String.valueOf(message)));
            return;
        }
        int newLength = this.buffer.length() + message.length();
        String separator = StringDecoder._se_v1("").intern();
        // Example: with 5000 chars stored, a 100-char message gives 5100 and is kept; a 200-char
        // message gives 5200 and is dropped.
        if (newLength < 5120) {
            this.buffer.append(message).append(separator);
        } else if (this.buffer.length() <= 5120 && this.buffer.length() + 135 > 5120) {
            this.buffer.append(StringDecoder._se_v1("").intern()).append(separator);
        }
    }

    @Override
    public final void buffer(String message) {
        // Same cap as log(), but storing happens even when a user logger is set, so the text waits
        // for the next flush or log call.
        int newLength = this.buffer.length() + message.length();
        String separator = StringDecoder._se_v1("").intern();
        if (newLength < 5120) {
            this.buffer.append(message).append(separator);
        } else if (this.buffer.length() <= 5120 && this.buffer.length() + 135 > 5120) {
            this.buffer.append(StringDecoder._se_v1("").intern()).append(separator);
        }
    }
}
