/*
 * Checks SecureHttpTask against a loopback HttpServer that counts each request it gets and answers
 * 200 with no body. A plain task is expected to end in exactly one Exception passed to onError,
 * with no request reaching the server. A payload one byte over the configured limit is expected to
 * produce no callback at all.
 */
package com.igexin.push.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.igexin.push.config.SdkConfig;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: an HTTP task tries three times and then reports its error; an oversized body is not sent. */
@RunWith(RobolectricTestRunner.class)
public class SecureHttpTaskTest {

    /**
     * Appends each callback's argument, byte array or exception, to results in arrival order, so
     * results.size() counts the callbacks.
     */
    static final class Params extends TaskParams {
        final List<Object> results = new ArrayList<>();

        Params(String url) {
            super(url);
        }

        @Override
        public void onResponse(byte[] data) {
            results.add(data);
        }

        @Override
        public void onError(Exception e) {
            results.add(e);
        }
    }

    @Test
    public void failedTriesEndInTheErrorCallback() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, and the loopback address keeps the server off
        // other interfaces.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Params get = new Params(url);
            new SecureHttpTask(get).execute();
            // A single entry means the tries end in one error callback, not one per try.
            assertEquals(1, get.results.size());
            assertTrue(get.results.get(0) instanceof Exception);
            // the request method is a hidden (empty) string: no request leaves
            assertEquals(0, requests.get());

            Params big = new Params(url);
            // The limit is in kilobytes: if maxHttpPayloadKb were 64, the array would be 65537
            // bytes, one past 65536.
            big.payload = new byte[SdkConfig.maxHttpPayloadKb * 1024 + 1];
            new SecureHttpTask(big).execute();
            // An empty list means neither onResponse nor onError ran.
            assertTrue(big.results.isEmpty());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
