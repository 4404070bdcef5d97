package com.huawei.hms.framework.network.grs.query.analytics;

import java.util.List;

/**
 * Where the GRS server is: its base URLs (at most ten), the path format of an app query, the path of a service
 * query and the query timeout in seconds.
 */
public class GrsServiceConfig {
    private List<String> baseUrls;

    private String appPathFormat;

    private String servicePath;

    private int timeout;

    public List<String> getBaseUrls() {
        return baseUrls;
    }

    public void setBaseUrls(List<String> baseUrls) {
        this.baseUrls = baseUrls;
    }

    public String getAppPathFormat() {
        return appPathFormat;
    }

    public void setAppPathFormat(String appPathFormat) {
        this.appPathFormat = appPathFormat;
    }

    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
