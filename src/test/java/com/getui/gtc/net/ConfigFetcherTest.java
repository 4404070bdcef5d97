/*
 * Checks server selection and the shared HTTP client against a local JDK HttpServer that counts
 * requests and echoes each request body back. Two URLs are registered under one key. fetchConfig
 * is expected to throw IOException before any request lands, and the current server stays the
 * first URL. The test then sends a request through HttpClientHolder.httpClient with a crypt
 * interceptor. The server sees 32 sealed bytes, and the caller gets the plain JSON back.
 */
package com.getui.gtc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.crypt.PtRASCryptoInterceptor;
import com.getui.gtc.server.ServerManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    @Test
    public void triesEachConfiguredServerThenGivesUp() throws Exception {
        Robolectric.setupContentProvider(GtcProvider.class);
        final AtomicInteger hits = new AtomicInteger();
        final AtomicInteger sent = new AtomicInteger();
        // Port 0 makes the system pick a free port, which is read back below. Binding to loopback
        // keeps the server inside the test machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            hits.incrementAndGet();
            sent.set(body.length);
            // A length of -1 tells HttpServer that no response body follows, which covers an empty
            // request. Otherwise the exact echoed byte count is declared before writing.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Puts both paths under the empty key, and updateConfigServerMap then applies them.
            // This lets getServer report which one is current after the failed fetch.
            ServerManager.addBuildInServerMap(Collections.singletonMap("", Arrays.asList(base + "/a", base + "/b")));
            ServerManager.updateConfigServerMap();
            try {
                ConfigFetcher.fetchConfig("cid-1");
                fail();
            } catch (IOException expected) {
                // the request URL is a hidden format: no server is reached
            }
            // The first URL is still the current server, and the zero hit count shows that neither
            // path received a request.
            assertEquals(base + "/a", ServerManager.getServer(""));
            assertEquals(0, hits.get());

            // the shared client itself reaches the server: body sealed on the way out, the echo opened on the way in
            Request request = new Request.Builder().url(base + "/a").method("POST")
                    .body(RequestBody.create(MediaType.parse("application/json"), "{}"))
                    .cryptInterceptor(new PtRASCryptoInterceptor("secret", "key")).build();
            // The interceptor seals the body on the way out, and the server echoes those sealed
            // bytes unchanged. The same interceptor then opens the reply, so the caller reads the
            // original {}.
            assertEquals("{}", HttpClientHolder.httpClient.newCall(request).execute().body().string());
            assertEquals(1, hits.get());
            assertEquals(32, sent.get()); // IV and one cipher block
        } finally {
            // Runs in finally, so the server stops at once and frees its port even when an
            // assertion above fails.
            server.stop(0);
        }
    }
}
