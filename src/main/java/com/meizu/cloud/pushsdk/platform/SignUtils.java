package com.meizu.cloud.pushsdk.platform;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Signs request parameters: the MD5 hex of each key=value in order, followed by the app's secret. */
public class SignUtils {

    @SuppressWarnings("deprecation")
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(secret);
        return Hashing.md5().hashString(text, StandardCharsets.UTF_8).toString();
    }
}
