package com.huawei.hms.framework.network.grs.parse;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfigMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's local GRS config, read once per package.
 */
public class LocalInfoStore {
    private static final Map<String, LocalInfoStore> STORES = new ConcurrentHashMap<>(16);

    private final GrsParser parser;

    private LocalInfoStore(Context context, GrsBaseInfo baseInfo) {
        parser = new GrsLocalConfigLoader(context, true);
        parser.a(baseInfo);
    }

    /**
     * The store of the context's package, read now if it is not yet.
     */
    public static synchronized LocalInfoStore getInstance(Context context, GrsBaseInfo baseInfo) {
        LocalInfoStore store = STORES.get(context.getPackageName());
        if (store == null) {
            store = new LocalInfoStore(context, baseInfo);
            STORES.put(context.getPackageName(), store);
        }
        return store;
    }

    /**
     * The store of a package, or null if none was read.
     */
    public static LocalInfoStore getInstance(String packageName, GrsBaseInfo baseInfo) {
        return STORES.get(packageName);
    }

    public GrsParser getParser() {
        return parser;
    }

    public Set<String> getServiceNames() {
        return parser.b();
    }

    public ServiceConfigMap getConfigMap() {
        return parser.a();
    }
}
