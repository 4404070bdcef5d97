/*
 * Builds one HTTP request. Static factories choose GET, form POST or multipart upload, and chained
 * calls add parameters and a file. execute() then opens a fresh HttpURLConnection, writes a body
 * for POST and upload, and returns a response. A 2xx code gives the body as the result. Any other
 * code gives an ErrorDetail with that code, the error body and the status message. An exception
 * gives code 0 and the exception's text. Once opened, the connection is disconnected in every
 * case.
 */
package com.meizu.cloud.pushsdk.network;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushsdk.network.error.ErrorDetail;
import com.meizu.cloud.pushsdk.network.http.AliasResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request to the push server: GET with the parameters in the query, POST with them as a form,
 * or an upload with them and a file as multipart. {@link #execute} answers with the body on a 2xx code,
 * else with an error that holds the code, the body and the cause.
 */
public class NetworkClient {
    /**
     * 30 seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * 0 is GET, 1 is form POST and 2 is multipart upload; execute branches on these values.
     */
    private final int method;
    private final String url;
    /**
     * Insertion-ordered, so parameters go out in the order they were added. A repeated key keeps
     * its first position but takes the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * One file per request; a second addFile replaces the first.
     */
    private String fileKey;
    private File file;

    protected NetworkClient(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Nothing is shared between requests: each one opens its own connection. */
    public static void init() {
    }

    public static NetworkClient get(String url) {
        return new NetworkClient(0, url);
    }

    public static NetworkClient post(String url) {
        return new NetworkClient(1, url);
    }

    public static NetworkClient upload(String url) {
        return new NetworkClient(2, url);
    }

    public NetworkClient addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public NetworkClient addFile(String key, File file) {
        this.fileKey = key;
        this.file = file;
        return this;
    }

    /**
     * Returns the same object; nothing is checked or frozen here.
     */
    public NetworkClient build() {
        return this;
    }

    /**
     * URL-encodes each key and value as UTF-8 and joins the pairs with '&'. For example, {a=1, b=x
     * y} gives "a=1&b=x+y". A null value is sent as the text "null".
     */
    private String encodeParams() {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    /**
     * Each parameter becomes a part made of a boundary line, a disposition header and the value.
     * The file part then carries the file's raw bytes, and a final boundary follows all parts.
     */
    private byte[] multipartBody(String boundary) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String dashes = Hc6046e76._se_v1("").intern();
        String lineEnd = Hc6046e76._se_v1("").intern();
        String disposition = Hc6046e76._se_v1("").intern();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.write((dashes + boundary + lineEnd + disposition + entry.getKey() + lineEnd + lineEnd
                    + entry.getValue() + lineEnd).getBytes(StandardCharsets.UTF_8));
        }
        // Without a file, the body holds only the parameter parts and the final boundary.
        if (file != null) {
            body.write((dashes + boundary + lineEnd + disposition + fileKey + file.getName() + lineEnd + lineEnd)
                    .getBytes(StandardCharsets.UTF_8));
            // Reads the whole file into memory at once, so the body grows with the file's size.
            body.write(Files.readAllBytes(file.toPath()));
            body.write(lineEnd.getBytes(StandardCharsets.UTF_8));
        }
        body.write((dashes + boundary + dashes + lineEnd).getBytes(StandardCharsets.UTF_8));
        return body.toByteArray();
    }

    /**
     * Reads to the end and closes the stream. A null stream gives null; getErrorStream can return
     * null when there is no error body.
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            in.close();
        }
    }

    public AliasResponse execute() {
        HttpURLConnection connection = null;
        try {
            String query = encodeParams();
            // Only GET puts the query on the URL, and only when there is a parameter, so an empty
            // map leaves the URL unchanged. POST sends the same encoded text as its body.
            URL target = new URL(method == 0 && !query.isEmpty() ? url + '?' + query : url);
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setUseCaches(false);
            if (method != 0) {
                byte[] body;
                if (method == 1) {
                    body = query.getBytes(StandardCharsets.UTF_8);
                } else {
                    // The boundary is the current time in hex, so it changes from one millisecond
                    // to the next.
                    String boundary = Long.toHexString(System.currentTimeMillis());
                    body = multipartBody(boundary);
                    connection.setRequestProperty(Hc6046e76._se_v1("").intern(),
                            Hc6046e76._se_v1("").intern() + boundary);
                }
                // Enabling output makes HttpURLConnection send a request whose method is still GET
                // as a POST.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Sends the request if it has not been sent yet, and blocks for at most the timeouts.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                return new AliasResponse(read(connection.getInputStream()), null);
            }
            // On a code outside 2xx the result is null and the error carries the code, the error
            // body and the status message.
            return new AliasResponse(null, new ErrorDetail(code, read(connection.getErrorStream()),
                    connection.getResponseMessage()));
        } catch (Exception e) {
            // Any exception, a timeout included, is reported as code 0 with no body.
            return new AliasResponse(null, new ErrorDetail(0, null, e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
