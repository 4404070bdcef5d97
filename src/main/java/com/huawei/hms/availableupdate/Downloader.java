package com.huawei.hms.availableupdate;

/**
 * Downloads an update file and tells the listener how it goes.
 */
public interface Downloader {
    void download(DownloadListener listener, DownloadRequest request);

    void cancel();
}
