package com.huawei.hms.framework.network.grs;

/**
 * App-wide GRS settings: the name of the app's own config asset (none: the default asset is read).
 */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private String appConfigName;

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getAppConfigName() {
        return appConfigName;
    }
}
