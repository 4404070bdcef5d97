/*
 * Wraps the outcome of one network query, either an HTTP response (status, headers, body) or an
 * exception. The status/headers/body constructor parses everything at once: headers are flattened
 * to their first value, a 200 response gets an absolute expiry time from its headers, a 503
 * response gets a retry duration in milliseconds, and then the JSON body sets the result code,
 * error code and message, content and detail. The exception constructor leaves the status at 0, so
 * nothing is parsed and the failure defaults stay. Callers then record source type, URL, cache
 * times and timing through the public setters.
 */
package com.huawei.hms.framework.network.grs.query;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrsResponse {
    private static final String logTag = "";
    private long cacheTime;
    private String content;
    private long expiration;
    private Exception exception;
    private Map<String, List<String>> headers;
    private int httpStatusCode;
    private long timestamp;
    private byte[] body;
    private int sourceType;
    private String url;

    /**
     * Defaults hold whenever parsing does not reach them: result code 2 is the failure value that
     * parseResponseBody also forces, and 9001 is the error code used when the body gives none.
     */
    private long cacheDuration = 0;
    private String expirationDate = "";
    private int errorCode = 9001;
    private int resultCode = 2;
    private String errorMessage = "";
    private String detail = "";
    private long startTime;
    private long endTime;

    /**
     * Parsing runs inside the constructor, so every getter already reflects the headers and body
     * once the object exists.
     */
    public GrsResponse(int httpResponseCode, Map<String, List<String>> headers, byte[] responseBody, long timestamp) {
        this.httpStatusCode = httpResponseCode;
        this.headers = headers;
        // ByteBuffer.wrap does not copy, and array() returns that same backing array, so body
        // refers to the caller's array.
        this.body = ByteBuffer.wrap(responseBody).array();
        this.timestamp = timestamp;
        parseResponse();
    }

    /**
     * Status 0 makes both isSuccess and isServiceUnavailable false, so content stays null,
     * expirationDate stays "" and resultCode stays 2.
     */
    public GrsResponse(Exception e, long timestamp) {
        this.httpStatusCode = 0;
        this.exception = e;
        this.timestamp = timestamp;
    }

    /**
     * Works out a lifetime in seconds, first from a value found in one header, otherwise from the
     * gap between two date headers. The result is clamped, turned into milliseconds and stored as
     * an absolute epoch-millisecond expiry string.
     */
    private void parseCacheControl(Map<String, String> responseHeaders) {
        // With no headers the method returns early, so expirationDate keeps its initial "".
        if (responseHeaders == null || responseHeaders.size() <= 0) {
            Logger.w(logTag, Hc6046e76._se_v1("").intern());
            return;
        }
        long cc = 0;
        String key = Hc6046e76._se_v1("").intern();
        if (responseHeaders.containsKey(key)) {
            String value = responseHeaders.get(key);
            if (!TextUtils.isEmpty(value) && value.contains(Hc6046e76._se_v1("").intern())) {
                try {
                    int pos = value.indexOf(Hc6046e76._se_v1("").intern());
                    // Takes the text starting eight characters after the match. Any extra trailing
                    // text makes parseLong throw, which leaves cc at 0, so the one-day default
                    // applies.
                    String maxAge = value.substring(pos + 8);
                    cc = Long.parseLong(maxAge);
                    Logger.v(logTag, Hc6046e76._se_v1("").intern(), cc);
                } catch (NumberFormatException e) {
                    Logger.w(logTag, Hc6046e76._se_v1("").intern(), e);
                }
            }
        } else {
            String date = Hc6046e76._se_v1("").intern();
            if (responseHeaders.containsKey(date)) {
                String date2 = responseHeaders.get(date);
                Logger.v(logTag, Hc6046e76._se_v1("").intern(), date2);
                SimpleDateFormat sdf = new SimpleDateFormat(Hc6046e76._se_v1("").intern(), Locale.ROOT);
                String grsDate = null;
                if (responseHeaders.containsKey(Hc6046e76._se_v1("").intern())) {
                    grsDate = responseHeaders.get(Hc6046e76._se_v1("").intern());
                }
                try {
                    Date dataDate = sdf.parse(date2);
                    Date dataGrsDate;
                    // When the second date header is absent or empty, the current time is used as
                    // the reference instead.
                    if (TextUtils.isEmpty(grsDate)) {
                        dataGrsDate = new Date();
                    } else {
                        dataGrsDate = sdf.parse(grsDate);
                    }
                    // Example: dates 3600000 ms apart give 3600 seconds. If the first date is
                    // earlier than the reference, the result is negative and falls to the default
                    // below.
                    cc = (dataDate.getTime() - dataGrsDate.getTime()) / 1000;
                } catch (ParseException e) {
                    Logger.w(logTag, Hc6046e76._se_v1("").intern(), e);
                }
            } else {
                Logger.i(logTag, Hc6046e76._se_v1("").intern());
            }
        }
        // Missing or longer than 30 days falls back to one day
        if (cc <= 0L || cc > 2592000L) {
            cc = 86400L;
        }
        // Example: cc 3600 becomes 3600000 ms, and that is added to the current time to give the
        // stored expiry.
        cc *= 1000L;
        Logger.v(logTag, Hc6046e76._se_v1("").intern(), cc);
        setExpirationDate(String.valueOf((cc + System.currentTimeMillis())));
    }

    private void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Reads one header as whole seconds and stores it as milliseconds in cacheDuration. Example:
     * "120" gives 120000. A missing, empty or non-numeric value gives 0. Negative numbers are
     * passed through unchanged.
     */
    private void parseMaxAge(Map<String, String> httpServerResponseHeaders) {
        // With no headers, cacheDuration keeps its initial 0.
        if (httpServerResponseHeaders == null || httpServerResponseHeaders.size() <= 0) {
            Logger.w(logTag, Hc6046e76._se_v1("").intern());
            return;
        }
        long maxAge = 0L;
        String maxAgeHeaderKey = Hc6046e76._se_v1("").intern();
        if (httpServerResponseHeaders.containsKey(maxAgeHeaderKey)) {
            String maxAgeHeaderValue = httpServerResponseHeaders.get(maxAgeHeaderKey);
            if (!TextUtils.isEmpty(maxAgeHeaderValue)) {
                try {
                    maxAge = Long.parseLong(maxAgeHeaderValue);
                } catch (NumberFormatException e) {
                    Logger.w(logTag, Hc6046e76._se_v1("").intern(), e);
                }
            }
        }
        long retryAfter = maxAge * 1000L;
        Logger.v(logTag, Hc6046e76._se_v1("").intern(), retryAfter);
        setCacheDuration(retryAfter);
    }

    private void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    private void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private void setDetail(String detail) {
        this.detail = detail;
    }

    private void setContent(String content) {
        this.content = content;
    }

    /**
     * Reads the JSON body only for a 200 status. A code of 1, or a code of 0 whose raw text
     * contains a marker, counts as usable. Any other outcome sets result code 2 and copies the
     * error code and message.
     */
    private void parseResponseBody() {
        String msg = Hc6046e76._se_v1("").intern();
        String detail = Hc6046e76._se_v1("").intern();
        String error = Hc6046e76._se_v1("").intern();
        String result = Hc6046e76._se_v1("").intern();
        if (!isSuccess()) {
            Logger.i(logTag, Hc6046e76._se_v1("").intern());
            setResultCode(2);
            return;
        }
        try {
            // A body that is not valid JSON throws JSONException, which is caught below and sets
            // result code 2.
            String content = StringUtils.byte2Str(body);
            JSONObject contentJson = new JSONObject(content);
            // If neither code key is present, rc stays -1, which takes the error branch because it
            // is neither 1 nor a marked 0.
            int rc = -1;
            if (contentJson.has(result)) {
                rc = contentJson.getInt(result);
            } else if (contentJson.has(Hc6046e76._se_v1("").intern())) {
                // The fallback key replaces result, so the same getInt call reads whichever key
                // was found.
                result = Hc6046e76._se_v1("").intern();
                rc = contentJson.getInt(result);
            } else {
                Logger.e(logTag, Hc6046e76._se_v1("").intern());
            }
            setResultCode(rc);
            boolean isContainContent = false;
            // The marker is searched in the raw body string, not as a JSON key, so it may match
            // anywhere in the text.
            if (rc == 0) {
                String con = Hc6046e76._se_v1("").intern();
                isContainContent = content.contains(con);
            }
            // Example: rc 3 with an error field of 500 gives resultCode 2 and errorCode 500.
            // Without that field, errorCode is 9001 and the message is "".
            if (rc != 1 && !isContainContent) {
                setResultCode(2);
                int errorCode = 9001;
                if (contentJson.has(error)) {
                    errorCode = contentJson.getInt(error);
                }
                setErrorCode(errorCode);
                String errorMessage = "";
                if (contentJson.has(msg)) {
                    errorMessage = contentJson.getString(msg);
                }
                setErrorMessage(errorMessage);
                return;
            }
            String con = Hc6046e76._se_v1("").intern();
            // If this object is missing, getJSONObject throws and the catch overwrites the already
            // stored rc with 2, leaving content null.
            setContent(contentJson.getJSONObject(con).toString());
            // Detail is copied only in the rc 0 marker case. A plain rc 1 leaves detail at "".
            if (isContainContent) {
                String tempDetail = "";
                if (contentJson.has(detail)) {
                    tempDetail = contentJson.getString(detail);
                }
                setDetail(tempDetail);
            }
        } catch (JSONException e) {
            Logger.w(logTag, Hc6046e76._se_v1("").intern(), e);
            setResultCode(2);
        }
    }

    private void applyHeaders() {
        // 200 and 503 cannot both hold, so at most one of the two header parsers runs.
        if (!isSuccess() && !isServiceUnavailable()) {
            return;
        }
        Map<String, String> responseHeaders = flattenHeaders();
        if (isSuccess()) {
            parseCacheControl(responseHeaders);
        }
        if (isServiceUnavailable()) {
            parseMaxAge(responseHeaders);
        }
    }

    /**
     * Each multi-valued header keeps only its first value. Later duplicates of the same header
     * name are dropped.
     */
    private Map<String, String> flattenHeaders() {
        Map<String, String> flatHeaders = new HashMap<>(16);
        if (this.headers == null || this.headers.size() <= 0) {
            Logger.v(logTag, Hc6046e76._se_v1("").intern());
            return flatHeaders;
        }
        for (Map.Entry<String, List<String>> eachHeader : this.headers.entrySet()) {
            flatHeaders.put(eachHeader.getKey(), eachHeader.getValue().get(0));
        }
        return flatHeaders;
    }

    private void parseResponse() {
        // Header parsing goes first, but the two steps touch separate fields, so their results do
        // not depend on this order.
        applyHeaders();
        parseResponseBody();
    }

    /**
     * Holds "" until a 200 response has been parsed, and the epoch-millisecond expiry as a decimal
     * string after that.
     */
    public String getExpirationDate() {
        return this.expirationDate;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public Exception getException() {
        return this.exception;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public long getExpiration() {
        return this.expiration;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public long getCacheDuration() {
        return this.cacheDuration;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the message taken from the error body, or "" when none was given.
     */
    public String getErrorDesc() {
        return this.errorMessage;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Only a 503 status triggers the retry-duration parsing.
     */
    public boolean isServiceUnavailable() {
        return this.httpStatusCode == 503;
    }

    /**
     * A 200 status is the only one whose body and expiry are parsed.
     */
    public boolean isSuccess() {
        return this.httpStatusCode == 200;
    }
}
