package com.getui.gtc.base.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A small HTTP client on HttpURLConnection: the interceptors run in order, then the request's crypt interceptor, then the network. */
public final class GtHttpClient {

    final List<Interceptor> interceptors;

    private GtHttpClient(Builder builder) {
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public static final class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public GtHttpClient build() {
            return new GtHttpClient(this);
        }
    }
}
