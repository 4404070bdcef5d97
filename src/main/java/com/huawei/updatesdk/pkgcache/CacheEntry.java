package com.huawei.updatesdk.pkgcache;

/** The digest of one installed package, with the update stamp it was made for. */
class CacheEntry {
    private String digest;
    private long lastUpdateTime;
    private int versionCode;

    String getDigest() {
        return digest;
    }

    void setDigest(String digest) {
        this.digest = digest;
    }

    long getLastUpdateTime() {
        return lastUpdateTime;
    }

    void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    int getVersionCode() {
        return versionCode;
    }

    void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
