package com.meizu.cloud.pushsdk.network.http;

import com.meizu.cloud.pushsdk.network.error.ErrorDetail;

/** The name that the HTTP client's callers use for the text outcome of a request. */
public class AliasResponse extends com.meizu.cloud.pushsdk.network.response.AliasResponse {

    public AliasResponse(String result, ErrorDetail error) {
        super(result, error);
    }
}
