package com.meizu.cloud.pushsdk.network.response;

import com.meizu.cloud.pushsdk.network.error.ErrorDetail;

/** A request's outcome with the body text as its result. */
public class AliasResponse extends NetworkResponse<String> {

    public AliasResponse(String result, ErrorDetail error) {
        super(result, error);
    }
}
