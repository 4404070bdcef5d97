package com.huawei.updatesdk.b.b;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.service.storage.PersistentStore;

/** The store address found for each country, and when it was found. */
public final class a {
    private static final a INSTANCE = new a();

    public static a d() {
        return INSTANCE;
    }

    public String a(String country) {
        return PersistentStore.getInstance().getString(Hc6046e76._se_v1("").intern() + country);
    }

    public void b(String country, String url) {
        PersistentStore.getInstance().putString(Hc6046e76._se_v1("").intern() + country, url);
    }

    public long b(String country) {
        return PersistentStore.getInstance().getLong(Hc6046e76._se_v1("").intern() + country);
    }

    public void a(String country, long time) {
        PersistentStore.getInstance().putLong(Hc6046e76._se_v1("").intern() + country, time);
    }
}
