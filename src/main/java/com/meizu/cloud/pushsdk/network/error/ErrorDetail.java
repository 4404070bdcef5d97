package com.meizu.cloud.pushsdk.network.error;

/** What went wrong with a request: the HTTP code (0 when none came), the body and the message. */
public class ErrorDetail {
    private final int errorCode;
    private final String errorBody;
    private final String errorMessage;

    public ErrorDetail(int errorCode, String errorBody, String errorMessage) {
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
