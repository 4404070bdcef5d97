/*
 * Singleton that remembers, per country, the store address and when it was found, under the keys
 * "url." or "time." plus the country; a country never stored reads back "" and 0.
 */
package com.huawei.updatesdk.b.b;

import com.huawei.updatesdk.service.storage.PersistentStore;

/** The store address found for each country, and when it was found. */
public final class a {
    private static final a INSTANCE = new a();

    public static a d() {
        return INSTANCE;
    }

    public String a(String country) {
        return PersistentStore.getInstance().getString("url." + country);
    }

    public void b(String country, String url) {
        PersistentStore.getInstance().putString("url." + country, url);
    }

    public long b(String country) {
        return PersistentStore.getInstance().getLong("time." + country);
    }

    public void a(String country, long time) {
        PersistentStore.getInstance().putLong("time." + country, time);
    }
}
