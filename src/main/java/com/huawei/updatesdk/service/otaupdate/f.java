package com.huawei.updatesdk.service.otaupdate;

/** The update check's settings: the home country, the service country and the store's address. */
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

    public void b(String country) {
        homeCountry = country;
    }

    public String c() {
        return serviceCountry;
    }

    public void c(String country) {
        serviceCountry = country;
    }

    public void a(String url) {
        storeUrl = url;
    }

    public String d() {
        return storeUrl;
    }
}
