package com.igexin.push.config;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Applies the server's config JSON. */
public class ConfigParser {

    public static void parse(String text, boolean fromServer) {
        JSONObject config;
        try {
            config = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        String biKey = StringDecoder._se_v1("").intern();
        if (config.has(biKey)) {
            ServerConfig.biUploadEnabled = config.optBoolean(biKey, ServerConfig.biUploadEnabled);
        }
        String expiryKey = StringDecoder._se_v1("").intern();
        if (config.has(expiryKey)) {
            PushSettings.expiryTime = config.optLong(expiryKey, PushSettings.expiryTime);
        }
        if (fromServer) {
            PushConfig.latestConfig = text;
        }
    }
}
