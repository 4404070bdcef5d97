package com.huawei.hms.framework.network.grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.cache.CacheCenter;
import com.huawei.hms.framework.network.grs.parse.LocalInfoStore;

/**
 * Entry of the GRS lookup: the address that a service has for a key in the country of the given info, from the
 * app's GRS config (the country of a geo-IP route comes from the GRS server).
 */
public class GrsClient {
    private static CacheCenter cacheCenter;

    private final Context context;

    private final GrsBaseInfo baseInfo;

    private final LocalInfoStore localInfoStore;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.context = context.getApplicationContext();
        this.baseInfo = baseInfo;
        this.localInfoStore = LocalInfoStore.getInstance(this.context, baseInfo);
        synchronized (GrsClient.class) {
            if (cacheCenter == null) {
                cacheCenter = new CacheCenter(this.context);
            }
        }
    }

    /**
     * @param serviceName service name
     * @param key key of the address in the service
     * @return the address, or null when the config has none
     */
    public String synGetGrsUrl(String serviceName, String key) {
        return localInfoStore.getParser().a(context, cacheCenter, baseInfo, serviceName, key, true);
    }
}
