package com.huawei.hms.framework.network.grs.local.model;

import java.util.Map;

/**
 * The values (key to address) of a service for one country group.
 */
public class ServiceEndpoint {
    private String key;

    private Map<String, String> info;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }
}
