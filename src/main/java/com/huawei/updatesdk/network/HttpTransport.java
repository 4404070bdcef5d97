/*
 * Sends a string as a gzip-compressed POST over HTTPS and collects the reply as text. post opens
 * the connection through openTrustedConnection, writes the compressed body, then reads the success
 * or error stream through a pooled buffer into an HttpResponse. The connection is kept in an
 * instance field so the finally block and disconnect() can both reach it. Each post replaces that
 * field, so disconnect() acts only on the latest connection.
 */
package com.huawei.updatesdk.network;

import android.content.Context;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.logging.UpdateLog;
import com.huawei.updatesdk.strings.FileUtils;
import com.huawei.updatesdk.strings.GrowableByteArray;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

import unnamed.TrustSocketFactory;

public class HttpTransport {
    private HttpURLConnection connection = null;

    /**
     * Result of post: the HTTP status code and the body as a string, whether the body came from
     * the success stream or the error stream.
     */
    public static class HttpResponse {
        private String content;
        private int responseCode;

        public static String setContent(HttpResponse httpResponse, String str) {
            httpResponse.content = str;
            return str;
        }

        public static int setResponseCode(HttpResponse httpResponse, int i) {
            httpResponse.responseCode = i;
            return i;
        }

        public int getResponseCode() {
            return this.responseCode;
        }

        public String getContent() {
            return this.content;
        }
    }

    public static HttpsURLConnection openTrustedConnection(String str, Context context) throws IOException, IllegalAccessException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // The cast assumes an https URL. An http URL yields a plain connection, and the cast then
        // throws ClassCastException.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(str).openConnection();
        httpsURLConnection.setSSLSocketFactory(TrustSocketFactory.getInstance(context));
        httpsURLConnection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        return httpsURLConnection;
    }

    private byte[] gzipCompress(byte[] bArr) {
        String logMessage = Hc6046e76._se_v1("").intern();
        String logTag = Hc6046e76._se_v1("").intern();
        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The GZIP buffer size equals the input length. An empty input therefore makes the
            // constructor throw IllegalArgumentException, which the IOException handler does not
            // catch.
            dataOutputStream = new DataOutputStream(new GZIPOutputStream(byteArrayOutputStream, bArr.length));
            dataOutputStream.write(bArr, 0, bArr.length);
            dataOutputStream.flush();
        } catch (IOException e) {
            UpdateLog.log(logTag, logMessage, e);
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    UpdateLog.log(logTag, logMessage, e);
                }
            }
        }
        // Read only after the finally block closes the stream, because closing finishes the gzip
        // data and writes its trailer. A flush alone leaves the output incomplete.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * The arguments are the URL, the body text, the charset name used to encode that text, and the
     * value of one request header. An unknown charset fails with an IOException.
     */
    public HttpResponse post(String str, String str2, String str3, String str4, Context context) throws IOException, IllegalAccessException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        HttpResponse httpResponse = new HttpResponse();
        DataOutputStream dataOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            HttpURLConnection openTrustedConnection = openTrustedConnection(str, context);
            this.connection = openTrustedConnection;
            openTrustedConnection.setDoInput(true);
            this.connection.setDoOutput(true);
            this.connection.setUseCaches(false);
            this.connection.setConnectTimeout(5000);
            this.connection.setReadTimeout(10000);
            this.connection.setRequestMethod(Hc6046e76._se_v1("").intern());
            this.connection.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            this.connection.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            this.connection.setRequestProperty(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            this.connection.setRequestProperty(Hc6046e76._se_v1("").intern(), str4);
            dataOutputStream = new DataOutputStream(this.connection.getOutputStream());
            dataOutputStream.write(gzipCompress(str2.getBytes(str3)));
            dataOutputStream.flush();
            // Reading the status code completes the request. Code 200 selects the body stream, and
            // any other code, such as 404, selects the error stream, so error bodies are returned
            // rather than thrown.
            int responseCode = this.connection.getResponseCode();
            HttpResponse.setResponseCode(httpResponse, responseCode);
            if (responseCode == 200) {
                bufferedInputStream = new BufferedInputStream(this.connection.getInputStream());
            } else {
                bufferedInputStream = new BufferedInputStream(this.connection.getErrorStream());
            }
            GrowableByteArray growableByteArray = new GrowableByteArray();
            byte[] acquire = BufferPool.getInstance().acquire();
            while (true) {
                int read = bufferedInputStream.read(acquire);
                if (read == -1) {
                    break;
                }
                // Only the read count is appended, because a pooled buffer may still hold bytes
                // from an earlier use.
                growableByteArray.append(acquire, read);
            }
            // The buffer goes back to the pool only on this normal path. If reading throws, the
            // buffer is dropped and the pool allocates another one later.
            BufferPool.getInstance().release(acquire);
            HttpResponse.setContent(httpResponse, growableByteArray.getString());
            return httpResponse;
        } finally {
            // Runs on success and on any exception: it disconnects the field's connection and
            // closes both streams through FileUtils.closeQuietly.
            HttpURLConnection httpURLConnection = this.connection;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            FileUtils.closeQuietly(dataOutputStream);
            FileUtils.closeQuietly(bufferedInputStream);
        }
    }

    /**
     * Disconnects the connection last opened by post, if there is one. Before the first post it
     * does nothing.
     */
    public void disconnect() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }
}
