package com.huawei.hms.availableupdate;

import java.io.File;

/**
 * Told the status codes of a download (2000 done, 2100 progress, 22xx failed) with the bytes so far and the file.
 */
public interface DownloadListener {
    void onDownloadProgress(int status, int progress, int size, File file);

    void onDownloadStatus(int code, DownloadRequest request);
}
