package com.igexin.push.config;

import apkmanager.stringen.v1.StringDecoder;

import com.igexin.push.core.PushConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Applies the server's config JSON. */
public class ConfigParser {

    public static void parse(String text, boolean fromServer) throws JSONException {
        JSONObject config = new JSONObject(text);
        String biKey = StringDecoder._se_v1("").intern();
        if (config.has(biKey)) {
            ServerConfig.biUploadEnabled = config.getBoolean(biKey);
        }
        String expiryKey = StringDecoder._se_v1("").intern();
        if (config.has(expiryKey)) {
            PushSettings.expiryTime = config.getLong(expiryKey);
        }
        if (fromServer) {
            PushConfig.latestConfig = text;
        }
    }
}
