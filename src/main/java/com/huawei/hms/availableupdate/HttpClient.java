package com.huawei.hms.availableupdate;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a URL, or a range of it, into a stream.
 */
public interface HttpClient {
    /**
     * @return the HTTP status code
     */
    int download(String url, OutputStream outputStream, int ranges, int len, Context context)
        throws IOException, DownloadException;

    void cancel();

    void close();
}
