/*
 * Appends encoded log lines to a file named from the current time via dateFormat plus a fixed
 * suffix, and keeps at most seven such files. Callers call open, then write, then close;
 * AsyncLogger does this once per flush. Each line is header, message, a separator and detail,
 * passed through LogEncoder.
 */
package com.meizu.cloud.pushsdk.logging;

import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

class LogFileWriter {
    private final SimpleDateFormat dateFormat;
    private final LogEncoder encoder;
    /**
     * Non-null only between a successful open and close. write does nothing while it is null.
     */
    private BufferedWriter writer;

    public LogFileWriter() {
        dateFormat = new SimpleDateFormat(Hc6046e76._se_v1("").intern());
        encoder = new LogEncoder(Hc6046e76._se_v1("").intern());
    }

    public void close() throws IOException {
        // Calling close without open, or twice, does nothing because writer is null then.
        if (writer != null) {
            writer.flush();
            writer.close();
            writer = null;
        }
    }

    public void open(final String logDir) throws IOException {
        final File dir = new File(logDir);
        // A directory that is missing and cannot be created raises IOException before any file is
        // touched.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException(Hc6046e76._se_v1("").intern() + logDir + Hc6046e76._se_v1("").intern());
        }
        final String filename = dateFormat.format(new Date());
        final File file = new File(logDir, filename + Hc6046e76._se_v1("").intern());
        // Pruning runs only when a new file is actually created, so at most once per new file
        // name. A failed creation is only logged, and the FileWriter below still tries to open the
        // path.
        if (!file.exists()) {
            if (!file.createNewFile()) {
                final String message = Hc6046e76._se_v1("").intern() + filename + Hc6046e76._se_v1("").intern();
                Log.e(Hc6046e76._se_v1("").intern(), message);
            } else {
                pruneOldFiles(dir);
            }
        }
        // Append mode lets repeated flushes that map to the same file name extend the same file.
        writer = new BufferedWriter(new FileWriter(file, true));
    }

    // Keeps only the seven newest log files.
    public void pruneOldFiles(final File dir) {
        final File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(final File file) {
                return file.getName().endsWith(Hc6046e76._se_v1("").intern());
            }
        });
        // Only files with the suffix are counted. With 9 such files, sorting newest first leaves
        // indices 7 and 8, the two oldest, to delete. Failed deletes are ignored.
        if (files != null && files.length > 7) {
            Arrays.sort(files, new NewestFirstComparator());
            for (int i = 7; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    public void write(final String header, final String message, final String detail) throws IOException {
        if (writer != null) {
            final String logMessage = header + message + Hc6046e76._se_v1("").intern() + detail;
            // getBytes uses the platform default charset before encoding.
            final String encodedMessage = encoder.encode(logMessage.getBytes());
            writer.write(encodedMessage);
            writer.write(Hc6046e76._se_v1("").intern());
        }
    }

    public class NewestFirstComparator implements Comparator<File> {
        @Override
        public int compare(final File a, final File b) {
            // Returning the sign of the long difference, rather than casting it to int, keeps
            // large time gaps from overflowing. A positive diff means a is newer, so it sorts
            // first.
            final long diff = a.lastModified() - b.lastModified();
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
