/*
 * Downloads a URL into a file on a new thread and tracks progress in a volatile status field
 * shared between callers and that thread. download and stop change status under the object's lock;
 * the fetch thread checks status before writing each buffer and quits once it is no longer
 * DOWNLOADING, and finish records COMPLETE or FAILED only if the status is still DOWNLOADING. Each
 * download call starts again from the beginning of the file, because opening the output stream
 * truncates it.
 */
package com.tencent.bugly.beta.download;

import com.tencent.bugly.proguard.X;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one package to its file, on a thread of its own. */
public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int DELETED = 4;
    public static final int FAILED = 5;

    private final String downloadUrl;
    private final File saveFile;
    private final String md5;
    /**
     * volatile so the fetch thread sees a stop made on another thread at its next buffer.
     */
    private volatile int status = INIT;

    public DownloadTask(String downloadUrl, File saveFile, String md5) {
        this.downloadUrl = downloadUrl;
        this.saveFile = saveFile;
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public String getMD5() {
        return md5;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A second call while DOWNLOADING does nothing; from any other status, including COMPLETE and
     * FAILED, it starts a fresh fetch thread.
     */
    public synchronized void download() {
        if (status == DOWNLOADING) {
            return;
        }
        status = DOWNLOADING;
        new Thread(this::fetch).start();
    }

    /**
     * Only a running download is paused; the thread notices at its next read, and the partly
     * written file is left in place.
     */
    public synchronized void stop() {
        if (status == DOWNLOADING) {
            status = PAUSED;
        }
    }

    private void fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked after each read, so a stop costs at most one more buffer; returning
                    // here skips finish and leaves PAUSED, while finally still disconnects.
                    if (status != DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            }
            finish(COMPLETE);
        } catch (Exception e) {
            X.a(e);
            finish(FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The guard keeps a PAUSED status from being overwritten by a thread that completes or fails
     * after stop.
     */
    private synchronized void finish(int result) {
        if (status == DOWNLOADING) {
            status = result;
        }
    }
}
