/*
 * Wraps another downloader so that its work runs on a background thread while listener callbacks
 * arrive on the Android main thread. download hands the request to one executor shared by every
 * instance, so downloads from all wrappers run one after another. It also gives the delegate a
 * listener that reposts each callback to the main looper. cancel goes straight to the delegate on
 * the caller's thread.
 */
package com.huawei.hms.availableupdate;

import android.os.Handler;
import android.os.Looper;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.utils.Checker;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/*
 * 在主线程中回调下载进度
 */
public class MainThreadDownloader implements Downloader {
    /**
     * Single thread: a second download waits until the first delegate call returns.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public final Downloader delegate;

    public MainThreadDownloader(Downloader delegate) {
        Checker.checkNonNull(delegate, Hc6046e76._se_v1("").intern());
        this.delegate = delegate;
    }

    public static Downloader getDelegate(MainThreadDownloader downloader) {
        return downloader.delegate;
    }

    public static DownloadListener wrapCallback(final DownloadListener listener) {
        return toMainThread(listener);
    }

    public static DownloadListener toMainThread(final DownloadListener listener) {
        return new DownloadListener() {
            @Override
            public void onDownloadProgress(final int status, final int code, final int bytes, final File f) {
                // Posting to the main looper's queue keeps callbacks in the order the delegate
                // issued them, but they run after the delegate's call returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadProgress(status, code, bytes, f);
                    }
                });
            }

            @Override
            public void onDownloadStatus(final int code, final DownloadRequest request) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadStatus(code, request);
                    }
                });
            }
        };
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void download(final DownloadListener listener, final DownloadRequest downloadRequest) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                getDelegate(MainThreadDownloader.this).download(wrapCallback(listener), downloadRequest);
            }
        });
    }
}
