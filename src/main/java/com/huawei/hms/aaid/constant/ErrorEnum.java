/*
 * fromCode searches values() linearly and falls back to ERROR_UNKNOWN, whose code is -1;
 * toApiException wraps the constant's code and name in a Status inside an ApiException.
 */
package com.huawei.hms.aaid.constant;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Known error codes of the push service; any other code is ERROR_UNKNOWN.
 */
public enum ErrorEnum {
    ERROR_UNKNOWN(-1);

    private final int code;

    ErrorEnum(int code) {
        this.code = code;
    }

    public static ErrorEnum fromCode(int code) {
        for (ErrorEnum error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return ERROR_UNKNOWN;
    }

    public ApiException toApiException() {
        return new ApiException(new Status(code, name()));
    }
}
