/*
 * Runs one request through the client's interceptors and then HttpURLConnection. execute builds a
 * chain of RealChain links, each holding an index into the interceptor list; each proceed hands
 * the next link to the next interceptor, and past the last one the request goes to the network.
 * enqueue runs execute on a new thread and reports to a Callback.
 */
package com.getui.gtc.base.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request of a {@link GtHttpClient}, run at once or on its own thread. */
public final class Call {

    private final GtHttpClient client;
    private final Request request;

    Call(GtHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public Response execute() throws IOException {
        // The client's list is copied, and the request's crypt interceptor goes last. That makes
        // it the step nearest the network, so every other interceptor sees the plain body and the
        // decrypted response.
        List<Interceptor> chain = new ArrayList<>(client.interceptors);
        if (request.cryptInterceptor() != null) {
            chain.add(request.cryptInterceptor());
        }
        return new RealChain(chain, 0, request).proceed(request);
    }

    public void enqueue(final Callback callback) {
        // Starts a new thread for each call, and both callbacks run on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute();
                } catch (Exception e) {
                    callback.onFailure(Call.this, e);
                    return;
                }
                callback.onResponse(Call.this, response);
            }
        }).start();
    }

    private static Response network(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            connection.setRequestMethod(request.method());
            RequestBody body = request.body();
            if (body != null) {
                connection.setDoOutput(true);
                if (body.contentType != null) {
                    // The header is set only when the body has a type; otherwise
                    // HttpURLConnection's default applies.
                    connection.setRequestProperty("Content-Type", body.contentType.toString());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.content);
                }
            }
            // This sends the request and reads the status line.
            int code = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The null key is the status line and is skipped. Only the first value of a
                // repeated header is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // A 4xx or 5xx status throws an IOException whose message is just the code, e.g.
            // "404", and the headers read above are dropped.
            if (code >= 400) {
                throw new IOException(String.valueOf(code));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new Response(code, headers, bytes.toByteArray());
        } finally {
            // Runs on success and on every failure path.
            connection.disconnect();
        }
    }

    /**
     * A RealChain at index i calls interceptor i with a link at i + 1. With two client
     * interceptors and a crypt interceptor, links 0, 1 and 2 call the interceptors, and link 3
     * goes to the network.
     */
    private static final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            // The request passed in may differ from this link's own, e.g. the re-encrypted one;
            // that is the one sent or handed on.
            if (index >= interceptors.size()) {
                return network(request);
            }
            return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
        }
    }

    public interface Callback {
        void onFailure(Call call, Exception e);

        void onResponse(Call call, Response response);
    }
}
