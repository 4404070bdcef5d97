/*
 * Builds a request URL from baseUrl, optionally appending PushConfig.suffix and then the current
 * device id. Each step chooses its joining text by whether the URL built so far already holds a
 * separator.
 */
package com.igexin.push.core.bean;

import apkmanager.stringen.v1.Hc6046e76;

import com.igexin.push.core.PushCore;
import com.igexin.push.core.PushConfig;
import com.igexin.push.extension.mod.BaseActionBean;

public final class RequestUrlBuilder extends BaseActionBean {
    public String baseUrl;
    public boolean appendSuffix;
    public boolean appendDeviceId;
    public String suffix;

    private void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String getBaseUrl() {
        return baseUrl;
    }

    private void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    private boolean isAppendSuffix() {
        return appendSuffix;
    }

    private void enableAppendSuffix() {
        appendSuffix = true;
    }

    private boolean isAppendDeviceId() {
        return appendDeviceId;
    }

    private void enableAppendDeviceId() {
        appendDeviceId = true;
    }

    private String getSuffix() {
        return suffix;
    }

    public final String buildUrl() {
        // With both flags off, baseUrl is returned as is, null included; with either flag on, a
        // null baseUrl makes indexOf throw NullPointerException.
        String url = baseUrl;
        String separator = Hc6046e76._se_v1("").intern();

        // The joining text depends on whether the URL already contains the separator
        if (appendSuffix) {
            // indexOf(...) > 0 means a separator at position 0 counts as absent. The device-id
            // step below checks the URL as it stands after this suffix step.
            if (url.indexOf(separator) > 0) {
                url += Hc6046e76._se_v1("").intern() + PushConfig.suffix;
            } else {
                url += Hc6046e76._se_v1("").intern() + PushConfig.suffix;
            }
        }

        if (appendDeviceId) {
            PushCore.Holder.getInstance();
            String deviceId = PushCore.getDeviceId();
            // A null device id skips this step, leaving the URL as built so far.
            if (deviceId != null) {
                if (url.indexOf(separator) > 0) {
                    url += Hc6046e76._se_v1("").intern() + deviceId;
                } else {
                    url += Hc6046e76._se_v1("").intern() + deviceId;
                }
            }
        }

        return url;
    }

}
