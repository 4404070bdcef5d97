/*
 * Sends one encrypted message to a fixed endpoint through a single shared instance. request first
 * adds cached key material to the caller's headers. executeRequest then encrypts the message with
 * SecretKeyCache, Base64-encodes it and writes it gzip-compressed over an HttpURLConnection. Once
 * the response code arrives, key data from a response header is stored back into SecretKeyCache,
 * so later requests send that data instead of the encoded encrypted key. The body is read fully
 * and wrapped in an HttpResponse. Failures are logged and give a null result rather than an
 * exception.
 */
package com.meizu.cloud.pushsdk.keystore.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {

    private static final String TAG = "";

    /**
     * Created lazily on the first getInstance call; LOCK guards that creation.
     */
    private static HttpRequester instance;
    private static final Object LOCK = new Object();

    /**
     * Sets a JVM system property before initialising the key cache. If setting it fails, the error
     * is printed and construction still goes on to SecretKeyCache.init.
     */
    private HttpRequester(Context context) {
        try {
            System.setProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SecretKeyCache.init(context);
    }

    /**
     * Double-checked creation: only the first caller's Context reaches the constructor, and later
     * calls get the same instance whatever Context they pass.
     */
    public static HttpRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new HttpRequester(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds at most one key header and prefers data saved from an earlier response over the encoded
     * encrypted key. If both are empty or null, no header is added. A null map is replaced by a
     * new one, so the result is never null; a non-null map from the caller is changed in place.
     */
    private Map<String, String> attachCachedData(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<String, String>(2);
        }
        byte[] secretKeyData = SecretKeyCache.getInstance().getData();
        // For example, once saveResponseHeader has stored a value, this branch sends it. While
        // nothing is stored yet, the else branch sends the encoded encrypted key.
        if (secretKeyData != null && secretKeyData.length > 0) {
            String cachedSecretKeyData = new String(secretKeyData);
            DebugLogger.d(TAG, Hc6046e76._se_v1("").intern() + cachedSecretKeyData);
            headers.put(Hc6046e76._se_v1("").intern(), cachedSecretKeyData);
        } else {
            byte[] encodedEncryptedKey = SecretKeyCache.getInstance().getEncodedEncryptedKey();
            if (encodedEncryptedKey != null && encodedEncryptedKey.length > 0) {
                String newKeyInfo =
                        new String(SecretKeyCache.getInstance().getEncodedEncryptedKey());
                DebugLogger.d(TAG, Hc6046e76._se_v1("").intern() + newKeyInfo);
                headers.put(Hc6046e76._se_v1("").intern(), newKeyInfo);
            }
        }
        return headers;
    }

    /**
     * Closing the GZIPOutputStream writes the gzip trailer and closes the connection's output
     * stream. A close failure is ignored, but write errors reach executeRequest's catch.
     */
    private void writeGzipBody(HttpURLConnection conn, byte[] body) throws IOException {
        OutputStream gzipStream = null;
        try {
            gzipStream = new GZIPOutputStream(conn.getOutputStream());
            gzipStream.write(body);
            gzipStream.flush();
        } finally {
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Only a non-empty header value replaces the cached data; a null or empty value leaves the
     * cache as it was.
     */
    private void saveResponseHeader(URLConnection connection) {
        try {
            String secretKeyData =
                    connection.getHeaderField(Hc6046e76._se_v1("").intern());
            DebugLogger.d(TAG, Hc6046e76._se_v1("").intern() + secretKeyData);
            if (!TextUtils.isEmpty(secretKeyData)) {
                SecretKeyCache.getInstance().setData(secretKeyData);
            }
        } catch (NullPointerException ex) {
            // ignore
        }
    }

    /**
     * Copies the stream one byte at a time into memory until read returns -1. The caller stays
     * responsible for closing the input stream.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            int n;
            while ((n = inputStream.read()) != -1) {
                byteArrayOutputStream.write(n);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException ex) {
                // ignore
            }
        }
    }

    private HttpResponse executeRequest(String method, Map<String, String> headers, String message)
            throws Exception {
        HttpResponse httpResponse = null;
        // A null message gives a null result without opening any connection.
        if (message == null) {
            return httpResponse;
        }
        // encrypt plain text message
        String payload = null;
        // If encryption returns null, payload stays null and the request is still sent, just with
        // no body.
        byte[] encrypted = SecretKeyCache.getInstance().encrypt(message.getBytes());
        if (encrypted != null) {
            // convert raw binary to text
            payload = new String(Base64.encode(encrypted, Base64.NO_WRAP));
        }
        // create connection and configure parameters
        URL url = null;
        try {
            url = new URL(Hc6046e76._se_v1("").intern());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return httpResponse;
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // Both the connect and read timeouts are 30000 ms, which is 30 seconds each.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        conn.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        conn.setRequestProperty(
                Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
        conn.setRequestProperty(
                Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
        // Caller headers are set after the fixed ones, so a caller key equal to a fixed key
        // replaces that fixed value.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        InputStream inputStream = null;
        try {
            if (payload != null) {
                // The body must be written before getResponseCode, because that call sends the
                // request.
                writeGzipBody(conn, payload.getBytes());
            }
            int responseCode = conn.getResponseCode();
            DebugLogger.d(TAG, Hc6046e76._se_v1("").intern() + responseCode);
            // store the key data returned in the response header
            saveResponseHeader(conn);
            logResponseHeader(conn);
            inputStream = conn.getInputStream();

            byte[] response = null;
            if (inputStream != null) {
                response = readStream(inputStream);
            }

            if (response != null) {
                String jsonStr = new String(response);
                DebugLogger.d(TAG, Hc6046e76._se_v1("").intern() + jsonStr);
                // Parsing only checks that the body has the expected integer field; its value is
                // discarded. A parse failure just prints a trace, so non-JSON bodies still produce
                // an HttpResponse.
                try {
                    JSONObject jsonResponse = new JSONObject(jsonStr);
                    jsonResponse.getInt(Hc6046e76._se_v1("").intern());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (response != null) {
                httpResponse = new HttpResponse(responseCode,new String(response));
            } else {
                httpResponse = new HttpResponse(responseCode,null);
            }
        } catch (Exception error) {
            // Any failure in the try block, including an error status, leaves httpResponse null.
            DebugLogger.e(TAG, Hc6046e76._se_v1("").intern() + error.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            // finally disconnect to release resources
            conn.disconnect();
        }

        return httpResponse;
    }

    /**
     * Only logs this header's value; nothing is stored.
     */
    private void logResponseHeader(URLConnection connection) {
        try {
            String lifeTimes =
                    connection.getHeaderField(Hc6046e76._se_v1("").intern());
            DebugLogger.d(TAG, Hc6046e76._se_v1("").intern() + lifeTimes);
        } catch (NullPointerException e) {
            // ignore
        }
    }

    /**
     * Returns null when the message is null, the URL is malformed or any step fails. Otherwise it
     * returns the status code and the body text.
     */
    public HttpResponse request(String method, Map<String, String> headers, String message) {
        headers = attachCachedData(headers);
        HttpResponse response = null;
        try {
            response = executeRequest(method, headers, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
