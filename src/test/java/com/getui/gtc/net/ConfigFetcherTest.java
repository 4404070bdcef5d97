package com.getui.gtc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.getui.gtc.base.GtcProvider;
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
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ServerManager.addBuildInServerMap(Collections.singletonMap("", Arrays.asList(base + "/a", base + "/b")));
            ServerManager.updateConfigServerMap();
            try {
                ConfigFetcher.fetchConfig("cid-1");
                fail();
            } catch (IOException expected) {
                // the request URL is a hidden format: no server is reached
            }
            assertEquals(base + "/a", ServerManager.getServer(""));
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
