/*
 * Holder for one download's source URL, target file name, expected digest, total size and bytes
 * received so far. The URL and hash are set only through the four-argument constructor, while the
 * name, total and progress can change later.
 */
package com.huawei.updatesdk.b.install;

/** One package download: where from, to which file name, its size and digest, and how far it got. */
public class DownloadInfo {
    private String url;
    private String fileName;
    private String hash;
    private long total;
    private long downloaded;

    /**
     * Leaves every field null or 0, so getUrl and getHash then return null.
     */
    public DownloadInfo() {
    }

    public DownloadInfo(String url, String fileName, long total, String hash) {
        this.url = url;
        this.fileName = fileName;
        this.total = total;
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getHash() {
        return hash;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }
}
