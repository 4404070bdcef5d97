package com.getui.gtc.loader;

import com.getui.gtc.api.SdkInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK modules known to the core, and the stubs that they brought. */
public final class StubCache {

    /** module name -> its latest info. */
    public final Map<String, SdkInfo> modules = new ConcurrentHashMap<>();
    /** stub -> loaded. */
    public final Map<String, Boolean> stubs = new ConcurrentHashMap<>();

    private StubCache() {
    }

    public void update(SdkInfo info) {
        if (info == null) {
            return;
        }
        modules.put(String.valueOf(info.getModuleName()), info);
        stubs.putAll(info.stubs);
    }

    public void removeStub(String stub) {
        if (stub != null) {
            stubs.remove(stub);
        }
    }

    public static final class SingletonHolder {
        private static final StubCache INSTANCE = new StubCache();

        public static StubCache getInstance() {
            return INSTANCE;
        }
    }
}
