package com.huawei.updatesdk.deviceinfo;

import java.util.List;

/** What a device kind tells the store checks: its name, platform, signature digest, product and store packages. */
public abstract class BaseDeviceInfo {
    public abstract String getName();

    public abstract int getPlatformType();

    public abstract String getSecret();

    public abstract String getProduct();

    public abstract List<String> getKeys();
}
