/*
 * Downloads the file described by a DownloadRequest into a local file, reporting progress and
 * outcome to one registered DownloadListener as numeric codes. download checks the request, the
 * external storage state, the target path and the free space, then calls a(DownloadRequest). That
 * method uses the record held in c to finish at once on a matching hash, to resume by seeking, or
 * to start over, before handing the stream to the HTTP client. The stream from a(File,int,String)
 * counts written bytes and sends code 2100 events. cancel clears the listener under the same lock
 * the reporting method uses, so later events are dropped.
 */
package com.huawei.hms.availableupdate;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.update.provider.UpdateProvider;
import com.huawei.hms.utils.Checker;
import com.huawei.hms.utils.FileUtil;
import com.huawei.hms.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

public class e implements Downloader {

    public final Context a;

    /**
     * Shared by every call; closed in the finally block of a(DownloadRequest) after each transfer
     * and cancelled by cancel.
     */
    public final HttpClient b = new HttpRangeDownloader();

    public final b c = new b();

    /**
     * Set by download before the transfer starts and passed to the listener with every event, so
     * events sent earlier carry null or a previous target.
     */
    public File e_3;

    /**
     * Read and written only inside synchronized methods, so reports and cancel do not race on it.
     */
    public DownloadListener d;

    public e(Context context) {
        this.a = context.getApplicationContext();
    }

    /**
     * Counting starts from c.a() rather than zero, so after a seek the reported count covers the
     * whole file, not only this session.
     */
    public final RandomAccessOutputStream a(final File outFile,
                     final int fileSize,
                     final String fileName) throws IOException {
        return new RandomAccessOutputStream(outFile, fileSize) {
            public long lastReport = 0L;

            public int downloaded = e.this.c.a();

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                super.write(b, off, len);
                downloaded += len;
                // No progress reports beyond 200 MB.
                if (downloaded > 200 * 1024 * 1024) {
                    return;
                }
                // Report at most once per second.
                long timeMillis = System.currentTimeMillis();
                // Math.abs lets a backward clock jump also count as enough elapsed time to report.
                if (Math.abs(timeMillis - lastReport) > 1000) {
                    lastReport = timeMillis;
                    reportProgress(downloaded);
                }

                // Reaching fileSize exactly forces a last report even within the one-second
                // window, so it may repeat the timed report just sent.
                if (downloaded == fileSize) {
                    reportProgress(downloaded);
                }
            }

            // Passes the count to c with the context and file name, then sends code 2100 with the
            // count and the total.
            public final void reportProgress(int progress) {
                e.this.c.a(e.this.b(), progress, fileName);
                e.this.a(2100, progress, fileSize);
            }
        };
    }

    public Context b() {
        return a;
    }

    /**
     * Drops the listener and cancels the running transfer.
     */
    @Override
    public void cancel() {
        HMSLog.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // Clearing the listener before cancelling means no event raised while the client unwinds
        // reaches the old listener.
        a((DownloadListener) null);
        b.cancel();
    }

    public final synchronized void a(int retCode, int progress, int fileSize) {
        if (d != null) {
            d.onDownloadProgress(retCode, progress, fileSize, e_3);
        }
    }

    public final synchronized void a(DownloadListener listener) {
        d = listener;
    }

    @Override
    public void download(DownloadListener listener, DownloadRequest dr) {
        Checker.checkNonNull(listener, StringDecoder._se_v1("").intern());
        String tag = StringDecoder._se_v1("").intern();
        HMSLog.i(tag, StringDecoder._se_v1("").intern());
        // The listener is registered before any check, so every failure code below reaches it.
        a(listener);
        // Each failed check logs, reports a code with zero progress and size, and returns before
        // any network access.
        if (dr == null || !dr.isValid()) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern());
            a(2201, 0, 0);
            return;
        }
        String storageState = Environment.getExternalStorageState();
        if (!StringDecoder._se_v1("").intern().equals(storageState)) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern());
            a(2204, 0, 0);
            return;
        }
        String fileName = dr.fileName;
        if (TextUtils.isEmpty(fileName)) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern());
            a(2201, 0, 0);
            return;
        }
        // Target is the file name plus a fixed suffix, resolved by UpdateProvider.
        e_3 = UpdateProvider.getLocalFile(a, fileName + StringDecoder._se_v1("").intern());
        if (e_3 == null) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern());
            a(2204, 0, 0);
            return;
        }
        File tFile = e_3.getParentFile();
        // mkdirs returns false for an existing directory, so isDirectory accepts a parent that is
        // already there.
        if (tFile == null || (!tFile.mkdirs() && !tFile.isDirectory())) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern());
            a(2201, 0, 0);
            return;
        }
        // Require three times the file size in free space.
        if (tFile.getUsableSpace() < dr.size * 3) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern());
            a(2203, 0, 0);
            return;
        }
        try {
            a(dr);
        } catch (DownloadException de) {
            HMSLog.w(tag, StringDecoder._se_v1("").intern());
            a(2101, 0, 0);
        }
    }

    /**
     * Picks one of three paths from c.b(url, size, hash): if true and c.a() equals c.b(), the file
     * is hash-checked and either finished with 2000 or reset through c.a(url, size, hash) and
     * rewritten; if true but unequal, the stream seeks to c.a(); if false, c is reset and writing
     * starts at the beginning.
     */
    public void a(DownloadRequest dr) throws DownloadException {
        String tag = StringDecoder._se_v1("").intern();
        HMSLog.i(tag, StringDecoder._se_v1("").intern());
        RandomAccessOutputStream raos = null;
        try {
            String fileName = dr.fileName;
            if (TextUtils.isEmpty(fileName)) {
                HMSLog.e(tag, StringDecoder._se_v1("").intern());
                a(2201, 0, 0);
                return;
            }
            c.a(b(), fileName);
            if (c.b(dr.url, dr.size, dr.hash)) {
                if (c.a() == c.b()) {
                    if (FileUtil.verifyHash(dr.hash, e_3)) {
                        a(2000, 0, 0);
                        return;
                    } else {
                        c.a(dr.url, dr.size, dr.hash);
                        raos = a(e_3, dr.size, fileName);
                    }
                } else {
                    raos = a(e_3, dr.size, fileName);
                    // Resume from the stored offset.
                    raos.seek(c.a());
                }
            } else {
                c.a(dr.url, dr.size, dr.hash);
                raos = a(e_3, dr.size, fileName);
            }

            // Only HTTP 200 and 206 go on to the hash check; every other status reports 2201.
            int httpCode = b.download(dr.url, raos, c.a(), c.b(), a);
            if (httpCode != HttpURLConnection.HTTP_OK
                    && httpCode != HttpURLConnection.HTTP_PARTIAL) {
                HMSLog.e(tag, StringDecoder._se_v1("").intern() + httpCode);
                a(2201, 0, 0);
                return;
            }
            // The whole file is hashed after the transfer, so content that does not match reports
            // 2202 instead of success.
            if (FileUtil.verifyHash(dr.hash, e_3)) {
                a(2000, 0, 0);
            } else {
                a(2202, 0, 0);
            }
        } catch (IOException ioe) {
            HMSLog.e(tag, StringDecoder._se_v1("").intern() + ioe.getMessage());
            a(2201, 0, 0);
        } finally {
            // Runs on every path, including the early returns, so the client and the stream are
            // released each time.
            b.close();
            IOUtils.closeQuietly(raos);
        }
    }
}
