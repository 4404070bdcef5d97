package com.huawei.hms.framework.network.grs.local;

/**
 * Gives the body of a POST query by key.
 */
public interface RequestBuilder {
    String get(String key, String defaultValue);
}
