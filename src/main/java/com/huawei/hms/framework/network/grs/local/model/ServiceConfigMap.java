package com.huawei.hms.framework.network.grs.local.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All services of a GRS configuration, by service name, with the app name, version and expiry of the configuration.
 */
public class ServiceConfigMap {
    private final Map<String, ServiceConfig> services = new ConcurrentHashMap<>(16);

    private String appName;

    private String version;

    private long expireTime;

    public void addService(String name, ServiceConfig service) {
        services.put(name, service);
    }

    public ServiceConfig getService(String name) {
        return name == null ? null : services.get(name);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
