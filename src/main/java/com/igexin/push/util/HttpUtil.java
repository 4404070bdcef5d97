/*
 * Sends HTTP requests through HttpURLConnection and returns each response body as bytes, covering
 * query-string GETs, form-encoded posts, raw byte posts and multipart uploads that can detect an
 * image type. Every request path builds a URL, then opens a connection through openConnection and
 * overrides its timeouts. It then optionally writes a body, reads the reply through readResponse,
 * and finally closes the output before disconnecting. Parameter maps become text through
 * buildQuery, which feeds both the URL builder and the form-post body. Checked exceptions from
 * these steps propagate unchecked through rethrow, so most methods declare none.
 */
package com.igexin.push.util;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpUtil {
    public static final String emptyValueA = "";
    public static final String emptyValueB = "";
    private static final String emptyValueC = "";
    private static final String methodGet = "GET";
    private static final String emptyValueE = "";

    /**
     * Milliseconds for both the connect and read timeouts that openConnection applies; every
     * caller in this class then replaces them with its own values.
     */
    private static final int defaultTimeout = 30000;

    // Utility function to read a stream and extract its content as a string
    private static String readStream(InputStream stream, String encoding) throws IOException {
        // Reads characters in 256-char chunks until read returns no more, and closes the stream in
        // the finally block even when decoding or reading fails.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, encoding));
            StringWriter writer = new StringWriter();
            char[] buffer = new char[256];

            int length;
            while ((length = reader.read(buffer)) > 0) {
                writer.write(buffer, 0, length);
            }

            return writer.toString();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    // Extract charset name from content type
    private static String parseCharset(String type) {
        // A null or empty content type skips parsing and returns the fixed default name.
        if (!TextUtils.isEmpty(type)) {
            String[] parts = type.split(StringDecoder._se_v1("").intern());
            for (String part : parts) {
                // Parts are trimmed so that whitespace after a separator does not stop the prefix
                // match.
                part = part.trim();
                if (part.startsWith(StringDecoder._se_v1("").intern())) {
                    // The limit of 2 keeps everything after the first separator as the value, even
                    // if the value contains the separator again.
                    String[] charsetParts = part.split(StringDecoder._se_v1("").intern(), 2);
                    if (charsetParts.length == 2 && !TextUtils.isEmpty(charsetParts[1])) {
                        return charsetParts[1].trim();
                    }
                    // Only the first matching part is examined; if its value is missing or blank,
                    // the loop stops and the default name is returned.
                    break;
                }
            }
        }
        return StringDecoder._se_v1("").intern();
    }

    // Build query string from params
    private static String buildQuery(Map<String, String> params, String charset) {
        try {
            // A null or empty map yields null rather than an empty string, and postForm and
            // buildUrl both treat that as "no query".
            if (params != null && !params.isEmpty()) {
                // Only the local copy is replaced, so callers that also use the charset for a
                // content type still see the value they passed.
                if (TextUtils.isEmpty(charset)) {
                    charset = StringDecoder._se_v1("").intern();
                }

                StringBuilder query = new StringBuilder();
                Set<Map.Entry<String, String>> paramSet = params.entrySet();
                boolean first = true;

                for (Map.Entry<String, String> param : paramSet) {
                    String key = param.getKey();
                    String value = param.getValue();
                    // Entries with an empty key or value are dropped, so a map of three entries
                    // with one blank value yields two pairs joined by one separator; if all are
                    // dropped, the result is an empty string.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (first) {
                            first = false;
                        } else {
                            query.append(StringDecoder._se_v1("").intern());
                        }

                        // Only the value is URL-encoded; the key is appended as given.
                        query.append(key).append(StringDecoder._se_v1("").intern())
                                .append(URLEncoder.encode(value, charset));
                    }
                }

                return query.toString();
            } else {
                return null;
            }
        } catch (Throwable thrown) {
            // Any encoding failure from URLEncoder leaves here unchecked, through rethrow.
            throw rethrow(thrown);
        }
    }

    // Open HTTP connection with headers
    private static HttpURLConnection openConnection(URL url, String method, String contentType) {
        try {
            // Nothing is sent yet; the connection is made only when a caller requests the output
            // or input stream.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            // Output is enabled on every connection, including those for requests that write no
            // body.
            connection.setDoOutput(true);
            connection.setConnectTimeout(defaultTimeout);
            connection.setReadTimeout(defaultTimeout);
            connection.setRequestProperty(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            connection.setRequestProperty(StringDecoder._se_v1("").intern(), contentType);
            // URL.getPort returns -1 when the URL has no explicit port, so a port-less URL
            // produces the host followed by -1 here.
            String serverUrl = url.getHost() + StringDecoder._se_v1("").intern() + url.getPort();
            connection.setRequestProperty(StringDecoder._se_v1("").intern(), serverUrl);
            return connection;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Build URL with query string
    private static URL buildUrl(String baseUrl, String query) {
        try {
            // The base URL is parsed first, so a malformed base throws even when there is no query
            // to add.
            URL url = new URL(baseUrl);
            if (TextUtils.isEmpty(query)) {
                return url;
            }
            String newUrl;
            String separator;
            String originalQuery = url.getQuery();
            // The separator depends on whether the URL already has a query, and neither branch
            // adds it twice when the base already ends with that separator.
            if (TextUtils.isEmpty(originalQuery)) {
                separator = StringDecoder._se_v1("").intern();
                if (!baseUrl.endsWith(separator)) {
                    newUrl = baseUrl + separator + query;
                } else {
                    newUrl = baseUrl + query;
                }
            } else {
                separator = StringDecoder._se_v1("").intern();
                if (!baseUrl.endsWith(separator)) {
                    newUrl = baseUrl + separator + query;
                } else {
                    newUrl = baseUrl + query;
                }
            }

            return new URL(newUrl);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Build URL with query from params
    private static URL buildUrlWithQuery(String url, Map<String, String> params, String charset) {
        // A null or empty query from buildQuery leaves the URL as parsed.
        return buildUrl(url, buildQuery(params, charset));
    }

    // Read bytes from input stream
    private static byte[] readBytes(InputStream stream) {
        BufferedInputStream bis = null;

        byte[] returnData;
        try {
            // The buffered wrapper is closed in the finally block, and closing it also closes the
            // connection's stream underneath.
            bis = new BufferedInputStream(stream);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] bytes = new byte[1024];

            int length;
            // The data is copied in 1 KB chunks until the stream reports end of data with -1.
            while ((length = bis.read(bytes)) != -1) {
                bos.write(bytes, 0, length);
            }

            returnData = bos.toByteArray();
            return returnData;
        } catch (Exception e) {
            // Any read failure is turned into a null result rather than thrown, so readResponse
            // can return null for a failed body read.
            returnData = null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
            }
        }

        return returnData;
    }

    // Encode a name/value pair as bytes
    private static byte[] encodeParts(String name, String value, String charset) throws UnsupportedEncodingException {
        // Joins fixed text, the name, more fixed text and the value, then encodes the whole
        // string; an unknown charset throws UnsupportedEncodingException.
        String part = StringDecoder._se_v1("").intern() + name
                + StringDecoder._se_v1("").intern() + value;
        return part.getBytes(charset);
    }

    // Send data to URL
    private static byte[] postBytes(String url, String contentType, byte[] data, int connectTimeout, int readTimeout) {
        try {
            HttpURLConnection connection = null;
            OutputStream output = null;

            byte[] readBytes;
            try {
                connection = openConnection(new URL(url), StringDecoder._se_v1("").intern(), contentType);
                // These calls replace the 30000 ms defaults set in openConnection.
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                // Getting the output stream opens the connection, and the whole payload is written
                // in one call.
                output = connection.getOutputStream();
                output.write(data);
                // The response must be read before the finally block closes the output and
                // disconnects, or the body would be lost.
                readBytes = readResponse(connection);
            } finally {
                if (output != null) {
                    output.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }

            return readBytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Send form data with the default charset
    private static byte[] requestWithDefaultCharset(String url, Map<String, String> params, int connectTimeout, int readTimeout) throws UnsupportedEncodingException {
        // Same as postForm with a fixed charset name substituted.
        return postForm(url, params, StringDecoder._se_v1("").intern(), connectTimeout, readTimeout);
    }

    // Request URL with query params and return response bytes
    private static byte[] fetchBytes(String url, Map<String, String> params, int connectTimeout, int readTimeout, String charset) {
        // No body is written; the parameters travel only in the URL query built by
        // createConnection.
        HttpURLConnection connection = createConnection(url, params, connectTimeout, readTimeout, charset);

        byte[] readBytes;
        try {
            readBytes = readResponse(connection);
        } catch (Exception e) {
            throw e;
        } finally {
            // The connection is released whether or not reading succeeded.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return readBytes;
    }

    // Send form data
    private static byte[] postForm(String url, Map<String, String> params, String charset, int connectTimeout, int readTimeout) throws UnsupportedEncodingException {
        // String.valueOf puts the charset into the content type exactly as passed, with a null
        // charset becoming the text "null".
        String contentType = StringDecoder._se_v1("").intern().concat(String.valueOf(charset));
        String query = buildQuery(params, charset);
        byte[] bytes = new byte[0];
        // When buildQuery returns null, for a null or empty map, a zero-length body is still
        // posted.
        if (query != null) {
            bytes = query.getBytes(charset);
        }

        return postBytes(url, contentType, bytes, connectTimeout, readTimeout);
    }

    // Send params with files, or as form data when there are no files
    private static byte[] postMultipart(String url, Map<String, String> params, Map<String, MediaFile> files, int connectTimeout, int readTimeout) throws IOException {
        // A null or empty file map falls back to a plain form post, so multipart encoding is used
        // only when at least one file is present.
        return files != null && !files.isEmpty() ? postMultipartBody(url, params, files, StringDecoder._se_v1("").intern(), connectTimeout, readTimeout) : postForm(url, params, StringDecoder._se_v1("").intern(), connectTimeout, readTimeout);
    }

    // Write params and files separated by a boundary
    private static byte[] postMultipartBody(String url, Map<String, String> params, Map<String, MediaFile> files, String charset, int connectTimeout, int readTimeout) throws IOException {
        String boundaryStart = StringDecoder._se_v1("").intern();
        // The boundary is the current clock time in milliseconds, and the same value goes into the
        // content type and into every separator written below.
        String boundary = "" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        OutputStream output = null;

        byte[] readBytes;
        try {
            String contentType = StringDecoder._se_v1("").intern() + charset
                    + StringDecoder._se_v1("").intern() + boundary;
            connection = openConnection(new URL(url), StringDecoder._se_v1("").intern(), contentType);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            output = connection.getOutputStream();

            // These separator bytes are built once and written before every parameter part and
            // every file part.
            byte[] boundaryBytes = (boundaryStart + boundary + StringDecoder._se_v1("").intern()).getBytes(charset);

            // Each parameter becomes one part: the separator bytes, then a header and value
            // encoded in the given charset.
            for (Map.Entry<String, String> paramEntry : params.entrySet()) {
                String partStart = StringDecoder._se_v1("").intern();
                String key = paramEntry.getKey();
                String value = paramEntry.getValue();
                byte[] dispositionBytes = (partStart + key + StringDecoder._se_v1("").intern() + value).getBytes(charset);
                output.write(boundaryBytes);
                output.write(dispositionBytes);
            }

            String partStart = StringDecoder._se_v1("").intern();
            for (Map.Entry<String, MediaFile> fileEntry : files.entrySet()) {
                MediaFile mediaFile = fileEntry.getValue();
                fileEntry.getKey();
                // A missing part name is taken from the file's own name, but only when the file
                // exists on disk.
                if (mediaFile.name == null && mediaFile.file != null && mediaFile.file.exists()) {
                    mediaFile.name = mediaFile.file.getName();
                }

                String fileName = mediaFile.name;
                // Type detection runs only when imageType is unset. The result is stored back on
                // the MediaFile, so a later upload of the same object skips this step.
                if (mediaFile.imageType == null) {
                    // File data is read here for detection and read again below for the body, so
                    // such a file is read twice.
                    byte[] fileData = mediaFile.readBytes();
                    String bmpType = StringDecoder._se_v1("").intern();
                    String pngType = StringDecoder._se_v1("").intern();
                    String gifType = StringDecoder._se_v1("").intern();
                    String jpegType = StringDecoder._se_v1("").intern();
                    String detectedType = null;
                    // Detect the image format from the leading bytes
                    if (fileData != null && fileData.length >= 10) {
                        // The checks run in this order and the first match wins: bytes 0 to 2,
                        // then 1 to 3, then 6 to 9, then 0 to 1.
                        if (fileData[0] == 71 && fileData[1] == 73 && fileData[2] == 70) {
                            detectedType = gifType;
                        } else if (fileData[1] == 80 && fileData[2] == 78 && fileData[3] == 71) {
                            detectedType = pngType;
                        } else if (fileData[6] == 74 && fileData[7] == 70 && fileData[8] == 73 && fileData[9] == 70) {
                            detectedType = jpegType;
                        } else if (fileData[0] == 66 && fileData[1] == 77) {
                            detectedType = bmpType;
                        }
                    }

                    // Each detected type maps to the type string stored on the file. When nothing
                    // matched, the last fallback string is used.
                    mediaFile.imageType = jpegType.equals(detectedType) ? StringDecoder._se_v1("").intern() :
                            (gifType.equals(detectedType) ? StringDecoder._se_v1("").intern() :
                                    (pngType.equals(detectedType) ? StringDecoder._se_v1("").intern() :
                                            (bmpType.equals(detectedType) ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern())));
                }

                String mimeType = mediaFile.imageType;
                // An empty file name is replaced by a fixed string, so the header always carries a
                // name.
                String fileHeader = partStart + StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern()
                        + (TextUtils.isEmpty(fileName) ? StringDecoder._se_v1("").intern() : fileName)
                        + StringDecoder._se_v1("").intern() + mimeType + StringDecoder._se_v1("").intern();
                byte[] fileHeaderBytes = fileHeader.getBytes(charset);
                output.write(boundaryBytes);
                output.write(fileHeaderBytes);
                byte[] mediaData = mediaFile.readBytes();
                // When readBytes returns null, the part still gets its header and separator, but
                // no content.
                if (mediaData != null) {
                    output.write(mediaData);
                }
            }

            // The closing separator reuses the same boundary with a different suffix, and must be
            // written after all parts but before the response is read.
            String endBoundary = boundaryStart + boundary + StringDecoder._se_v1("").intern();
            byte[] endBytes = endBoundary.getBytes(charset);
            output.write(endBytes);
            readBytes = readResponse(connection);
        } finally {
            if (output != null) {
                output.close();
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return readBytes;
    }

    // Send data bytes with default content type
    public static byte[] postData(String url, byte[] data) {
        // This is the only public request method. It posts raw bytes with a fixed content type and
        // 10 second connect and read timeouts.
        return postBytes(url, StringDecoder._se_v1("").intern(), data, 10000, 10000);
    }

    // Read response from connection
    private static byte[] readResponse(HttpURLConnection connection) {
        try {
            byte[] readBytes;
            // A non-null error stream means the server sent an error body. That body is decoded as
            // text and then encoded back with String.getBytes(), which uses the platform default
            // charset, not the response charset.
            if (connection.getErrorStream() != null) {
                readBytes = readErrorResponse(connection).getBytes();
            } else {
                // When there is no error stream, the input stream is read. An IOException that
                // getInputStream raises here leaves through rethrow.
                readBytes = readBytes(connection.getInputStream());
            }

            return readBytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Read error response from connection
    private static String readErrorResponse(HttpURLConnection connection) throws IOException {
        // The charset comes from the response content type, falling back to the default from
        // parseCharset when none is given.
        String encoding = parseCharset(connection.getContentType());
        String responseBody = readStream(connection.getErrorStream(), encoding);
        // An empty error body becomes an IOException built from the status code and message, so
        // callers never get an empty error body as data.
        if (TextUtils.isEmpty(responseBody)) {
            throw new IOException(connection.getResponseCode() + StringDecoder._se_v1("").intern() + connection.getResponseMessage());
        } else {
            return responseBody;
        }
    }

    // Create HTTP connection with params
    private static HttpURLConnection createConnection(String url, Map<String, String> params, int connectTimeout, int readTimeout, String charset) {
        String contentType = StringDecoder._se_v1("").intern().concat(String.valueOf(charset));
        // The parameters go into the URL query, while the charset also goes into the content type
        // header, just as in postForm.
        URL requestUrl = buildUrl(url, buildQuery(params, charset));
        HttpURLConnection connection = openConnection(requestUrl, StringDecoder._se_v1("").intern(), contentType);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // The connection is returned configured but not connected; reading the response is what
        // makes the request.
        return connection;
    }

    // Build a part header with name and value
    private static byte[] encodeHeaderParts(String name, String value, String charset) throws UnsupportedEncodingException {
        StringBuilder header = new StringBuilder();
        // Three fixed strings come first, then the name (or a fixed fallback when empty), then
        // fixed text, the value and a final fixed string, all encoded in one step.
        header.append(StringDecoder._se_v1("").intern()).append(StringDecoder._se_v1("").intern()).append(StringDecoder._se_v1("").intern())
                .append(TextUtils.isEmpty(name) ? StringDecoder._se_v1("").intern() : name)
                .append(StringDecoder._se_v1("").intern()).append(value).append(StringDecoder._se_v1("").intern());
        return header.toString().getBytes(charset);
    }

    // Request with default charset
    private static byte[] getBytesDefault(String url, Map<String, String> params, int connectTimeout, int readTimeout) {
        // Same as fetchBytes with a fixed charset name.
        return fetchBytes(url, params, connectTimeout, readTimeout, StringDecoder._se_v1("").intern());
    }

    // Fetch raw bytes from URL
    private static byte[] fetchRaw(String url, Map<String, String> params, int connectTimeout, int readTimeout) {
        // This is the same sequence as fetchBytes, with the charset fixed here rather than passed
        // in.
        HttpURLConnection connection = createConnection(url, params, connectTimeout, readTimeout, StringDecoder._se_v1("").intern());
        byte[] readBytes;
        try {
            // The catch only rethrows; the finally block is what matters, releasing the connection
            // on success and on failure.
            readBytes = readResponse(connection);
        } catch (Exception e) {
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return readBytes;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged, even
        // a checked exception that the caller does not declare. The RuntimeException return type
        // is never produced; it only lets callers write throw rethrow(...) so the compiler knows
        // control ends there.
        throw (T) thrown;
    }

}
