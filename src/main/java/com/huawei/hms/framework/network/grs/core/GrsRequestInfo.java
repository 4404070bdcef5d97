package com.huawei.hms.framework.network.grs.core;

/**
 * What a server query is asked with; {@link com.huawei.hms.framework.network.grs.cache.PreferencesStore} is one.
 */
public interface GrsRequestInfo {
}
