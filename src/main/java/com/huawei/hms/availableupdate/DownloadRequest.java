package com.huawei.hms.availableupdate;

import android.text.TextUtils;

/**
 * An update file to download: the URL, the name of the local file, the size in bytes and the hash of the content.
 */
public class DownloadRequest {
    public String fileName;

    public String url;

    public int size;

    public String hash;

    public boolean isValid() {
        return !TextUtils.isEmpty(url) && size > 0 && !TextUtils.isEmpty(hash);
    }
}
