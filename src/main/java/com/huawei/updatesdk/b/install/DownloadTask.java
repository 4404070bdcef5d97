/*
 * Downloads a file over HTTPS on an AsyncTask background thread into a cache directory, checks its
 * length and hash, and reports progress and final status through a Handler that turns messages
 * into intents for EventDispatcher. doInBackground registers the task with TaskManager and
 * prepares the cache directory, download opens the output file, and transfer streams the response;
 * transfer's finally block unregisters the task and disconnects. Cancelling runs on its own
 * thread: it sets the cancelled flag, disconnects the shared connection so a blocking read fails,
 * and deletes the cache directory.
 */
package com.huawei.updatesdk.b.install;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.base.runtime.app.AppContext;
import com.huawei.updatesdk.intent.SafeIntent2;
import com.huawei.updatesdk.logging.UpdateLog;
import com.huawei.updatesdk.strings.FileUtils;
import com.huawei.updatesdk.events.EventDispatcher;
import com.huawei.updatesdk.task.TaskManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

public class DownloadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Written by the cancel thread and read in transfer's finally block, where it chooses status 3
     * instead of 5.
     */
    private boolean cancelled = false;
    private DownloadInfo downloadInfo;
    private String fileName;
    /**
     * Stays null until transfer obtains a connection; it is kept in a field so the cancel thread
     * and disconnect2 can reach it.
     */
    private HttpsURLConnection connection;

    /**
     * Created on the thread that constructs the task and uses that thread's looper; once
     * detachHandler nulls it, sendProgress drops every message.
     */
    private Handler handler = new ProgressHandler();

    public DownloadTask(DownloadInfo downloadInfo) {
        super();
        this.downloadInfo = downloadInfo;
        // When the info has no file name, fileName stays null; it is used only as the name carried
        // in outgoing messages.
        if (!TextUtils.isEmpty(downloadInfo.getFileName())) {
            fileName = downloadInfo.getFileName();
        }
    }

    // message codes: 2 progress, 3 cancelled, 4 completed, 5 failed
    private void sendProgress(int progress, long total, String fileName, int resId) {
        DownloadInfo progressInfo = new DownloadInfo();
        progressInfo.setDownloaded(progress);
        progressInfo.setTotal(total);
        progressInfo.setFileName(fileName);
        Handler progressHandler = handler;
        if (progressHandler == null) {
            return;
        } else {
            Message message = progressHandler.obtainMessage(resId, progressInfo);
            progressHandler.sendMessage(message);
        }
    }

    private void download(DownloadInfo downloadInfo, String cacheDir) {
        String msg = Hc6046e76._se_v1("").intern();
        String logTag = Hc6046e76._se_v1("").intern();
        // With no info or no URL, transfer never runs, so no status message is sent.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getUrl())) {
            return;
        } else {
            String filePath = cacheDir + Hc6046e76._se_v1("").intern();
            File file = new File(filePath);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // A failed transfer deletes the whole cache directory, not just this file.
                if (!transfer(downloadInfo, fileOutputStream, filePath)) {
                    File removeFile = new File(ensureCacheDir());
                    FileUtils.deleteRecursive(removeFile);
                }
            } catch (FileNotFoundException e) {
                UpdateLog.logError(logTag, Hc6046e76._se_v1("").intern() + e.toString());
            } catch (Exception exp) {
                UpdateLog.logError(logTag, Hc6046e76._se_v1("").intern() + exp.toString());
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        UpdateLog.logError(logTag, msg);
                    }
                }
            }

        }
    }

    /**
     * Returns true only when the received byte count equals the expected total, is positive, and
     * the file hash matches the expected hash.
     */
    private boolean transfer(
            DownloadInfo downloadInfo,
            OutputStream fileOutputStream,
            String filePath) {

        BufferedInputStream fileInputStream = null;
        BufferedOutputStream bos = null;
        long fileSize = -1;
        int total = 0;
        boolean status = false;

        try {
            HttpsURLConnection urlConnection = com.huawei.updatesdk.b.d.d.a().a(downloadInfo.getUrl());
            connection = urlConnection;
            // A return inside the try still runs the finally block, so a missing connection is
            // reported as status 5, or 3 if cancelled.
            if (null == urlConnection) {
                return false;
            }

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Both 200 and 206 are accepted; the expected size comes from downloadInfo, not from
            // the response headers.
            if (HttpsURLConnection.HTTP_OK != responseCode && HttpsURLConnection.HTTP_PARTIAL != responseCode) {
                return false;
            } else {
                fileSize = downloadInfo.getTotal();
            }

            try {
                fileInputStream = new BufferedInputStream(
                        urlConnection.getInputStream(),
                        8192);
                bos = new BufferedOutputStream(fileOutputStream, 8192);
                byte[] data = new byte[8192];
                long updateStart = 0;
                int count;
                while ((count = fileInputStream.read(data)) != -1) {
                    bos.write(data, 0, count);
                    total += count;
                    // report progress at most once per second
                    if (Math.abs(System.currentTimeMillis() - updateStart) > 1000L) {
                        updateStart = System.currentTimeMillis();
                        // The exactly complete count is not reported as progress, because the
                        // completion status follows.
                        if (total == fileSize) {
                            continue;
                        }
                        sendProgress(total, fileSize, fileName, 2);
                    }
                }
            } finally {
                // Closing here flushes the buffered output to disk before the hash is computed.
                // Setting the streams to null stops the outer finally from closing them a second
                // time.
                closeStreams(fileInputStream, bos);
                fileInputStream = null;
                bos = null;
            }
            // For example, with an expected size of 5000 and 4999 bytes received, the status is
            // false. A missing expected hash also fails, even when the length matches.
            if (total == fileSize && total > 0 && !TextUtils.isEmpty(downloadInfo.getHash())) {
                String hashtoken = FileUtils.hashFile(filePath, Hc6046e76._se_v1("").intern());
                // The hashes are compared ignoring case.
                if (downloadInfo.getHash().equalsIgnoreCase(hashtoken)) {
                    status = true;
                } else {
                    status = false;
                }
            } else {
                status = false;
            }

            if (status) {
                sendProgress(total, fileSize, fileName, 4);
            }
        } catch (Exception ex) {
            String logTag = Hc6046e76._se_v1("").intern();
            UpdateLog.logError(logTag, Hc6046e76._se_v1("").intern() + ex.toString());
        } finally {
            // Early returns, exceptions and mismatches all leave status false. A cancel
            // disconnects the connection, the read throws, and the exception is caught here with
            // cancelled set, so status 3 is sent.
            if (!status) {
                int resId = (cancelled) ? 3 : 5;
                sendProgress(total, fileSize, fileName, resId);
            }
            closeStreams(fileInputStream, bos);
            // This undoes the registration made in doInBackground, whatever the outcome.
            TaskManager.getRunningTasks().remove(this);
            disconnect2();
        }

        return status;

    }

    private void closeStreams(InputStream is, OutputStream os) {
        String logTag = Hc6046e76._se_v1("").intern();
        String msg = Hc6046e76._se_v1("").intern();
        if (is != null) {
            try {
                is.close();
            } catch (IOException ex) {
                UpdateLog.logError(logTag, msg + ex.toString());
            }
        }

        if (os != null) {
            try {
                os.close();
            } catch (IOException ex) {
                UpdateLog.logError(logTag, msg + ex.toString());
            }
        }
    }

    /**
     * Returns the value that was just assigned.
     */
    public static boolean setCancelled(DownloadTask task, boolean cancel) {
        return task.cancelled = cancel;
    }

    public static String getCacheDir() {
        return ensureCacheDir();
    }

    private void disconnect2() {
        HttpsURLConnection urlConnection = connection;
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    /**
     * Returns an empty string when the app has no cache path or the directory cannot be created.
     */
    private static String ensureCacheDir() {
        String rootPath = AppContext.getInstance().getCachePath();
        String cacheDir = "";
        if (TextUtils.isEmpty(rootPath)) {
            return cacheDir;
        }

        cacheDir = rootPath + Hc6046e76._se_v1("").intern();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            boolean flag = dir.mkdirs();
            if (!flag) {
                return "";
            }
        }

        return cacheDir;
    }

    @Override
    public Void doInBackground(Void... params) {
        // The task is registered before any network work starts.
        TaskManager.addRunningTask(this);
        String cacheDir = ensureCacheDir();
        download(downloadInfo, cacheDir);
        return null;
    }

    public void cancelDownload() {
        // onCancelled runs on the main thread, so the blocking disconnect and file deletion are
        // moved to a new thread.
        Thread cancelProgress = new Thread(new Runnable() {
            @Override
            public void run() {
                // If no connection exists yet, the cancelled flag stays false and only the
                // directory is deleted.
                if (getConnection(DownloadTask.this) != null) {
                    setCancelled(DownloadTask.this, true);
                    getConnection(DownloadTask.this).disconnect();
                }

                String cacheDir = getCacheDir();
                File removeFile = new File(cacheDir);
                FileUtils.deleteRecursive(removeFile);
            }
        });
        cancelProgress.start();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        cancelDownload();
    }

    public void detachHandler() {
        handler = null;
    }

    public static HttpsURLConnection getConnection(DownloadTask task)
    {
        return task.connection;
    }


    /**
     * Turns each task message into an intent: progress becomes two long extras, while codes 3, 4
     * and 5 become an int status in a Bundle.
     */
    public static class ProgressHandler extends Handler {
        private ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages whose obj is not a DownloadInfo are ignored.
            if (msg.obj instanceof DownloadInfo) {
                DownloadInfo progressInfo = (DownloadInfo) msg.obj;
                Intent progressIntent = new Intent();
                SafeIntent2 safeIntent = SafeIntent2.of(progressIntent);
                switch (msg.what) {
                    case 2:
                        long total = progressInfo.getTotal();
                        progressIntent.putExtra(Hc6046e76._se_v1("").intern(), total);
                        long downloaded = progressInfo.getDownloaded();
                        progressIntent.putExtra(Hc6046e76._se_v1("").intern(), downloaded);
                        EventDispatcher.getInstance().notifyProgress(safeIntent);
                        break;
                    case 4:
                        // Builds the cached file path from the cache directory plus a fixed
                        // suffix, then passes it and the file name, with the application context,
                        // to b.d.e.a.
                        String filePathName = getCacheDir();
                        String fullPathName = filePathName + Hc6046e76._se_v1("").intern();
                        String apkFileName = progressInfo.getFileName();
                        com.huawei.updatesdk.b.d.e.a(AppContext.getInstance().getContext(), fullPathName, apkFileName);
                        // the completed status is reported like the failure statuses
                    case 3:
                    case 5:
                        Bundle bundle = new Bundle();
                        // The message code is sent unchanged as the status, so listeners receive
                        // 3, 4 or 5.
                        int status = msg.what;
                        bundle.putInt(Hc6046e76._se_v1("").intern(), status);
                        progressIntent.putExtras(bundle);
                        EventDispatcher.getInstance().notifyStatus(safeIntent);
                        break;
                    default:
                        break;

                }
            }
        }

    }
}
