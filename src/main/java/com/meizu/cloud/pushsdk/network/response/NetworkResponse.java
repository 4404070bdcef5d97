package com.meizu.cloud.pushsdk.network.response;

import com.meizu.cloud.pushsdk.network.error.ErrorDetail;

/** A request's outcome: its result when it succeeded, else what went wrong. */
public class NetworkResponse<T> {
    private final T result;
    private final ErrorDetail error;

    public NetworkResponse(T result, ErrorDetail error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public ErrorDetail getError() {
        return error;
    }
}
