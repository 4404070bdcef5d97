package com.huawei.hms.common.internal;

/**
 * The status of an answer of the push service: 0 is success.
 */
public class ResponseErrorCode {
    private final int errorCode;

    private final String errorReason;

    public ResponseErrorCode(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
