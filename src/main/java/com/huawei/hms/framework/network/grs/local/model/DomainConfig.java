package com.huawei.hms.framework.network.grs.local.model;

import java.util.Set;

/**
 * A country group (id, name, description and its country codes), or a domain of a server answer
 * (name, value, source and its addresses).
 */
public class DomainConfig {
    private String id;

    private String name;

    private String description;

    private Set<String> countries;

    private String value;

    private String source;

    private Set<String> addressSet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<String> getCountries() {
        return countries;
    }

    public void setCountries(Set<String> countries) {
        this.countries = countries;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAddressSet(Set<String> addressSet) {
        this.addressSet = addressSet;
    }
}
