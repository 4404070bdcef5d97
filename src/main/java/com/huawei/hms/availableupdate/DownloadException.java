package com.huawei.hms.availableupdate;

/**
 * A download that was cancelled.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
