/*
 * Buffers log entries in memory and writes them to a log directory in batches, also echoing each
 * one to logcat when debug is on. Each level method runs three steps under the entries lock. The
 * first entry of an empty batch posts a delayed flush on the main looper, the entry is added, and
 * an early flush is requested when the batch reaches maxBatchSize. flush takes a snapshot of the
 * list, clears it and cancels any pending delayed flush. It then passes the snapshot to
 * LogFileWriter, on a single background thread or on the caller's thread.
 */
package com.meizu.cloud.pushsdk.logging;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class AsyncLogger implements Logger2 {
    private final List<LogEntry> entries;
    private final Handler handler;
    private final LogFileWriter writer;
    private final SimpleDateFormat dateFormat;
    private final String processId;
    private String logDir;
    /**
     * Multiplied by 1000 for postDelayed, so the default of 60 writes a batch about 60,000 ms
     * after its first entry unless the size limit is reached first.
     */
    private long flushDelaySeconds = 60;
    /**
     * A flush is requested when an add brings the list to exactly this size, so with 10 the tenth
     * buffered entry triggers it.
     */
    private int maxBatchSize = 10;
    private boolean debugEnabled = false;
    private ThreadPoolExecutor executor;

    public AsyncLogger() {
        // Used by LogEntry to timestamp each entry.
        dateFormat = new SimpleDateFormat(Hc6046e76._se_v1("").intern());
        entries = Collections.synchronizedList(new ArrayList<LogEntry>());
        handler = new Handler(Looper.getMainLooper());
        // Default directory, used until setLogDir replaces it.
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + Hc6046e76._se_v1("").intern();
        writer = new LogFileWriter();
        processId = String.valueOf(android.os.Process.myPid());
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory().setName(Hc6046e76._se_v1("").intern());
        // One worker thread with an unbounded queue, so queued flushes run one at a time in
        // submission order. allowCoreThreadTimeOut lets that thread end after 30 s idle.
        executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), namedThreadFactory.build());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Callers already hold the entries lock. A failed add is only reported to logcat and the entry
     * is dropped.
     */
    private void addEntry(final LogEntry entry) {
        try {
            entries.add(entry);
        } catch (final Exception e) {
            Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()+ e.getMessage());
        }
    }

    private void flushIfFull() {
        if (entries.size() == maxBatchSize) {
            flush(true);
        }
    }

    // The first entry of a batch schedules a delayed flush.
    private void scheduleFlush() {
        // Runs before the entry is added, so only the call that finds the list empty posts a
        // timer. Later entries of the same batch rely on that one pending runnable.
        if (entries.size() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flush(true);
                }
            }, flushDelaySeconds * 1000);
        }
    }

    @Override
    public void setLogDir(final String logDir) {
        this.logDir = logDir;
    }

    @Override
    public void debug(final String tag, final String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
        // Holding the lock across all three steps keeps another thread from adding between the
        // empty check and the add, or from changing the size before flushIfFull reads it.
        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(Hc6046e76._se_v1("").intern(), tag, message));
            flushIfFull();
        }
    }

    @Override
    public void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, message, throwable);
        }
        synchronized (entries) {
            scheduleFlush();
            // The throwable's full stack trace is appended to the message, so the stored detail
            // carries the whole trace.
            addEntry(new LogEntry(Hc6046e76._se_v1("").intern() , tag, message + Hc6046e76._se_v1("").intern() + Log.getStackTraceString(throwable)));
            flushIfFull();
        }
    }

    @Override
    public void flush(final boolean async) {
        // Copying under the lock and writing outside it lets new entries keep buffering while the
        // file is written.
        final Runnable flush = new Runnable() {
            @Override
            public void run() {
                final List<LogEntry> local;
                synchronized (entries) {
                    // cancel the pending delayed flush
                    handler.removeCallbacksAndMessages(null);
                    // removeCallbacksAndMessages(null) clears everything on this private handler,
                    // so the next entry to reach an empty list posts a fresh delayed flush.
                    local = new ArrayList<LogEntry>(entries);
                    entries.clear();
                }
                // Open or write errors are ignored, and the finally block still closes the writer
                // so no file stays open between flushes.
                try {
                    writer.open(logDir);
                    for (final LogEntry entry : local) {
                        writer.write(entry.header, entry.message, entry.detail);
                    }
                } catch (final Exception e) {
                } finally {
                    try {
                        writer.close();
                    } catch (final Exception e) {
                    }
                }
            }
        };

        // The delayed runnable calls flush(true) on the main looper, which moves the file work
        // onto the worker thread. flush(false), or a null executor, writes on the calling thread.
        if (async && executor != null) {
            executor.execute(flush);
        } else {
            flush.run();
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public void info(final String tag, final String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(Hc6046e76._se_v1("").intern(), tag, message));
            flushIfFull();
        }
    }

    @Override
    public void setDebugEnabled(boolean e) {
        this.debugEnabled = e;
    }

    @Override
    public void warn(final String tag, final String message) {
        if (debugEnabled) {
            Log.w(tag, message);
        }
        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(Hc6046e76._se_v1("").intern(), tag, message));
            flushIfFull();
        }
    }

    @Override
    public void error(final String tag, final String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(Hc6046e76._se_v1("").intern(), tag, message));
            flushIfFull();
        }
    }

    /**
     * An inner class, because it reads the outer dateFormat and processId.
     */
    public class LogEntry {
        public final String header;
        public final String message;
        public final String detail;

        public LogEntry(final String level, final String message, final String detail) {
            // Every new LogEntry in this class is built inside a synchronized(entries) block, so
            // the shared SimpleDateFormat is never used by two threads at once here.
            final String now = dateFormat.format(new Date());
            final String separator = Hc6046e76._se_v1("").intern();
            // The thread id is that of the thread calling the log method, since the entry is built
            // in that call.
            this.header = now + separator + processId + ""
                    + Thread.currentThread().getId() + separator + level + "";
            this.message = message;
            this.detail = detail;
        }
    }
}
