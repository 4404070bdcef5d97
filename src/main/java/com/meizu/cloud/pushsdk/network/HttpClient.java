package com.meizu.cloud.pushsdk.network;

/** The name some callers use for {@link NetworkClient}. */
public class HttpClient extends NetworkClient {

    private HttpClient(int method, String url) {
        super(method, url);
    }
}
