/*
 * Runs PushRequests against a local HttpServer on the loopback address and records each request's
 * method, raw query and body as one string in seen. localRequests starts the server on a free port
 * and points PushRequests at it through setHostPrefix. tearDown resets the prefix and stops the
 * server after each test. Expected signatures are MD5 hex digests of the parameter text followed
 * by the secret, computed in the test. A last test checks that an alias query reports the stored
 * alias to NotificationService.
 */
package com.meizu.cloud.pushsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.network.response.NetworkResponse;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequests;
import com.meizu.cloud.pushsdk.platform.task.SubAliasTask;
import com.meizu.cloud.pushsdk.util.PushPreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformRequestsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * One entry per request the handler receives, in arrival order, as "METHOD query body"; a POST
     * has no query, so its query part reads null.
     */
    private final List<String> seen = new ArrayList<>();
    private HttpServer server;
    /**
     * Status the server answers with; the handler reads this field at answer time, so a test can
     * change it after the server has started.
     */
    private int status = 200;

    @After
    public void tearDown() {
        // Reset so that no later test sends to the prefix of a stopped server.
        PushRequests.setHostPrefix(null);
        if (server != null) {
            server.stop(0);
        }
    }

    private PushRequests localRequests() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back for the
        // host prefix.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the whole body one byte at a time until end of stream.
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // For example "GET =sign " for a query with an empty body, or "POST null =sign" for a
            // form post.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body);
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // Every answer is the two bytes "ok", sent with the current status.
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        PushRequests.setHostPrefix("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return new PushRequests(context);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text, zero-padded to 32 digits because BigInteger drops
     * leading zeros.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    // Job 9: the requests go to the set host as POST forms or GET queries, signed over their parameters.
    // (The hidden parameter names are all "", so each map holds one entry: the last value, then the sign.)
    @Test
    public void requestsAreSignedAndSentToTheSetHost() throws Exception {
        PushRequests requests = localRequests();

        NetworkResponse response = requests.postRegister("app", "secret", "pid");
        requests.postUnregister("app", "secret", "pid");
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "filedata".getBytes(StandardCharsets.UTF_8));
        NetworkResponse<String> upload = requests.uploadFile("app", "secret", "pid", file);

        assertTrue(response.isSuccess());
        assertEquals("ok", response.getResult());
        // The signed text is the last parameter as "=pid" followed by the secret, that is
        // md5("=pidsecret").
        String sign = md5("=pid" + "secret");
        assertEquals("POST null =" + sign, seen.get(0));
        // The unregister is sent as a GET: the signed parameter is in the query and the body is
        // empty, hence the trailing space.
        assertEquals("GET =" + sign + " ", seen.get(1));
        // The upload reaches the set host too; its multipart header has the hidden name "", which the server refuses.
        assertEquals(400, upload.getError().getErrorCode());
        // Only two entries: the refused upload never reaches the recording handler.
        assertEquals(2, seen.size());
    }

    @Test
    public void serverErrorComesBackWithItsCode() throws Exception {
        PushRequests requests = localRequests();
        // Set after the server has started but before the request, which is enough because the
        // handler reads the field for each answer.
        status = 500;

        NetworkResponse response = requests.subscribeAlias("app", "secret", "pid", "al");

        assertFalse(response.isSuccess());
        assertEquals(500, response.getError().getErrorCode());
        // Here the alias is the last parameter, so the sign is md5("=alsecret").
        assertEquals("POST null =" + md5("=al" + "secret"), seen.get(0));
    }

    // Job 8: a query of the alias reads the stored one and sends it as a status to the app's push entry;
    // the code check after it parses the hidden empty code and throws.
    @Test
    public void aliasQuerySendsStoredAliasToTheApp() {
        PushPreferences.saveAlias(context, context.getPackageName(), "al");
        // Type 2 selects the alias query path tested here; the two null arguments are passed as
        // is.
        SubAliasTask task = new SubAliasTask(context, "app", "user", "pid", null, null);
        task.setType(2);

        // process is expected to throw, yet the status must already have been sent, so the started
        // service is checked after the throw.
        assertThrows(NumberFormatException.class, task::process);

        Intent sent = shadowOf(context).getNextStartedService();
        assertEquals(NotificationService.class.getName(), sent.getComponent().getClassName());
        assertEquals("al", ((SubAliasStatus) sent.getSerializableExtra("")).getAlias());
    }
}
