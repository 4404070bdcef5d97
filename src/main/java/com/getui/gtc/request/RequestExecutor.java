/*
 * Runs the whole exchange on the calling thread: build the JSON body, post it through the shared
 * HTTP client, then flatten the JSON answer into a string map. One listener method is called per
 * call.
 */
package com.getui.gtc.request;

import android.content.Context;

import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.net.HttpClientHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Posts a module's request as JSON and reads the answer, a flat JSON object, into a map:
 * onResponse(headers, map) and the map back; onError with an answer that is no JSON object;
 * onException, and null back, when the request fails.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static Map<String, String> execute(Context context, HttpRequest request) {
        ResponseListener listener = request.listener != null ? request.listener : new ResponseListener() {
        };
        String answer;
        Response response;
        try {
            JSONObject body = new JSONObject()
                    .put("moduleName", request.moduleName)
                    .put("cid", request.cid)
                    .put("version", request.version)
                    .put("appId", request.appId)
                    .put("configure", request.configure);
            Request httpRequest = new Request.Builder().url(request.url).method("POST")
                    .body(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                    .tag(request.moduleName).build();
            response = HttpClientHolder.httpClient.newCall(httpRequest).execute();
            // A missing body counts as the empty string, which the JSON parse below rejects, so it
            // ends in onError.
            answer = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            listener.onException(e);
            return null;
        }
        Map<String, String> result = new HashMap<>();
        try {
            JSONObject object = new JSONObject(answer);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns other value kinds into text, e.g. {"code":200,"ok":true} gives
                // code "200" and ok "true".
                result.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            listener.onError(answer);
            return null;
        }
        // Called only once the whole map is built, so the listener never sees a partial result.
        listener.onResponse(response.headers, result);
        return result;
    }
}
