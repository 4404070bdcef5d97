package com.huawei.updatesdk.service.otaupdate;

/** The update check's settings: the home and service country (which no code of the app sets) and the store's address. */
public final class f {
    private static final f INSTANCE = new f();
    private volatile String homeCountry;
    private volatile String serviceCountry;
    private volatile String storeUrl;

    public static f e() {
        return INSTANCE;
    }

    public String a() {
        return homeCountry;
    }

    public String c() {
        return serviceCountry;
    }

    public void a(String url) {
        storeUrl = url;
    }
}
