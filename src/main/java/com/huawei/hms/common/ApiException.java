/*
 * Wraps a failed call's Status: the message comes from the status message, and the code is read
 * back from the status.
 */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/**
 * A failed API call, with its status.
 */
public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
