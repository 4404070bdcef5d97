/*
 * Maps an exception to a small numeric error code by its type, from 1 for an unknown host to 6 for
 * anything that is not an IOException.
 */
package com.huawei.hms.framework.common;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * The error code reported for a failed request.
 */
public class ExceptionCode {
    private static final int UNKNOWN_HOST = 1;

    private static final int CONNECT_FAILED = 2;

    private static final int TIMEOUT = 3;

    private static final int SSL_FAILED = 4;

    private static final int IO_FAILED = 5;

    private static final int OTHER = 6;

    /**
     * The specific checks come first because each of these exceptions is itself an IOException;
     * with the IOException test first they would all get 5. A null exception matches nothing and
     * gets 6.
     */
    public static int getErrorCodeFromException(Exception exception) {
        if (exception instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (exception instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (exception instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (exception instanceof SSLException) {
            return SSL_FAILED;
        }
        return exception instanceof IOException ? IO_FAILED : OTHER;
    }
}
