package com.huawei.hms.framework.network.grs.local.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One service: how its country is found (its domain, or route), its endpoints by group key and its own country groups.
 */
public class ServiceConfig {
    private final Map<String, ServiceEndpoint> endpoints = new ConcurrentHashMap<>(16);

    private String name;

    private String domain;

    private List<DomainConfig> domainConfigs;

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void addEndpoint(String key, ServiceEndpoint endpoint) {
        endpoints.put(key, endpoint);
    }

    public ServiceEndpoint getEndpoint(String key) {
        return key == null ? null : endpoints.get(key);
    }

    public List<DomainConfig> getDomainConfigs() {
        return domainConfigs;
    }

    public void setDomainConfigs(List<DomainConfig> domainConfigs) {
        this.domainConfigs = domainConfigs;
    }
}
