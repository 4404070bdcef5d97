package com.huawei.hms.framework.network.grs.handler;

/**
 * Watches the server queries of a lookup.
 */
public interface QueryListener {
}
