/*
 * Logs each request's tag, method and URL before handing it on, and its tag with the response code
 * when the response returns.
 */
package com.getui.gtc.base.http;

import com.getui.gtc.base.log.Logger;

import java.io.IOException;

/** Logs each request and the code of its response. */
public final class LoggerInterceptor implements Interceptor {

    private final Logger logger;

    public LoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.d(request.tag() + ' ' + request.method() + ' ' + request.url());
        // If proceed throws, the second line is not logged and the exception passes through to the
        // caller.
        Response response = chain.proceed(request);
        logger.d(request.tag() + ' ' + response.code);
        return response;
    }
}
